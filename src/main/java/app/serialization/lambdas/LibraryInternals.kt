// The kotlinx-serialization and collection internals the merged lambdas read, through reflection.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization.lambdas

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer

private inline fun <reified T> Any.privateField(name: String): Any? =
    T::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

val SealedClassSerializer<*>.serialName2Serializer get() = privateField<SealedClassSerializer<*>>("serialName2Serializer") as Map<String, KSerializer<*>>
val SealedClassSerializer<*>._annotations get() = privateField<SealedClassSerializer<*>>("_annotations") as List<Annotation>
val PolymorphicSerializer<*>._annotations get() = privateField<PolymorphicSerializer<*>>("_annotations") as List<Annotation>
internal val ObjectSerializer<*>._annotations get() = privateField<ObjectSerializer<*>>("_annotations") as List<Annotation>
val ContextualSerializer<*>.fallbackSerializer get() = privateField<ContextualSerializer<*>>("fallbackSerializer") as KSerializer<*>?
internal val SerialDescriptorImpl.elementNames get() = privateField<SerialDescriptorImpl>("elementNames") as Array<String>
internal val SerialDescriptorImpl.elementDescriptors get() = privateField<SerialDescriptorImpl>("elementDescriptors") as Array<SerialDescriptor>
internal val PluginGeneratedSerialDescriptor.names get() = privateField<PluginGeneratedSerialDescriptor>("names") as Array<String>
internal val TripleSerializer<*, *, *>.aSerializer get() = privateField<TripleSerializer<*, *, *>>("aSerializer") as KSerializer<*>
internal val TripleSerializer<*, *, *>.bSerializer get() = privateField<TripleSerializer<*, *, *>>("bSerializer") as KSerializer<*>
internal val TripleSerializer<*, *, *>.cSerializer get() = privateField<TripleSerializer<*, *, *>>("cSerializer") as KSerializer<*>

/** A map entry as the map prints it, "(this Map)" standing for the map itself. */
fun AbstractMap<Any?, Any?>.toString(entry: Map.Entry<Any?, Any?>): String =
    AbstractMap::class.java.getDeclaredMethod("toString", Map.Entry::class.java).apply { isAccessible = true }.invoke(this, entry) as String

/** The serializer cache's entry for one class (null when the class has none). */
fun CacheEntry(serializer: KSerializer<Any?>?): Any =
    Class.forName("kotlinx.serialization.internal.CacheEntry").getDeclaredConstructor(KSerializer::class.java)
        .apply { isAccessible = true }.newInstance(serializer)
