package cache

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/** kotlinx-serialization's serializer cache per class: [compute] finds the serializer of a class. */
class ClassSerializerCache(val compute: (KClass<*>) -> KSerializer<*>?)
