/*
 * Turns a KClass into its serializer through serializerOrNull and returns null when none is found.
 * The two shared companion instances differ only in whether a found serializer is wrapped as
 * nullable.
 */
package app.serialization.lambdas

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializerOrNull

// Looks up a serializer for a class; case 1 returns the nullable form.
@OptIn(InternalSerializationApi::class)
class ClazzSerializerFunction(arity: Int, @JvmField val caseIndex: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    /**
     * Any caseIndex other than 0 takes the nullable branch, and a missing serializer stays null
     * rather than being wrapped.
     */
    override fun invoke(parameter1: Any?): Any? = when(caseIndex) {

        0 -> (parameter1 as KClass<Any>).serializerOrNull()
        else -> (parameter1 as KClass<Any>).serializerOrNull()?.nullable
    }

    companion object {
        @JvmField
        val nonNullFunction = ClazzSerializerFunction(1, 0)

        @JvmField
        val nullableFunction = ClazzSerializerFunction(1, 1)
    }
}
