package app.serialization.lambdas

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KType

// Supplies the classifier of the first type argument.
class SerializerListLambda(
    @JvmField val items: List<*>,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Both cases are identical. The list must not be empty, or the index throws.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> (items[0] as KType).classifier
        else -> (items[0] as KType).classifier
    }
}
