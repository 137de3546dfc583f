// The serializer lookups below are kotlinx-serialization internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization.lambdas

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters

// Looks up a serializer for a class with type arguments; case 1 returns the nullable form.
@OptIn(InternalSerializationApi::class)
class TypeArgsFunction(arity: Int, @JvmField val caseIndex: Int) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {
    /**
     * p1 is the class and p2 its type arguments; any index other than 0 returns the nullable form.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        0 -> {
            val clazz = p1 as KClass<Any>
            val types = p2 as List<KType>
            // Resolves a serializer for each type argument against an empty module; the true flag
            // asks the lookup to fail on an argument with no serializer, and !! throws if it still
            // returns null.
            val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
            // The classifier of the first type argument is passed as a function, so the lookup can
            // ask for it.
            clazz.parametrizedSerializerOrNull(serializers, SerializerListLambda(types, 0) as () -> KClassifier?)
        }

        else -> {
            val clazz = p1 as KClass<Any>
            val types = p2 as List<KType>
            val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
            // A null lookup stays null; otherwise the serializer is wrapped as nullable.
            clazz.parametrizedSerializerOrNull(serializers, SerializerListLambda(types, 1) as () -> KClassifier?)
                ?.let { (it as KSerializer<Any>).nullable }
        }
    }

    /**
     * Two shared instances, one per case, each taking two arguments.
     */
    companion object {
        @JvmField
        val nonNullFunction = TypeArgsFunction(2, 0)

        @JvmField
        val nullableFunction = TypeArgsFunction(2, 1)
    }
}
