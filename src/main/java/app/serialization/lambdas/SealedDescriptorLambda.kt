// The sealed descriptor below reads the serializer's private members.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization.lambdas

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

// Descriptor builders for a sealed class serializer; caseIndex selects the one that runs.
@OptIn(InternalSerializationApi::class)
class SealedDescriptorLambda(
    @JvmField val sealedSerializer: SealedClassSerializer<*>,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Used as a descriptor builder: p1 is the builder, and each case adds elements to it.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val builder = p1 as ClassSerialDescriptorBuilder
            // Adds one element per subclass, named by its serial name and described by that
            // subclass serializer; the order follows the map's iteration.
            for ((key, value) in sealedSerializer.serialName2Serializer) {
                builder.element(key, value.descriptor)
            }
            Unit
        }

        else -> {
            val builder = p1 as ClassSerialDescriptorBuilder
            // The outer descriptor has two elements: a string "type" and a "value" whose
            // contextual descriptor is filled by case 0, so the subclasses appear nested under
            // value.
            builder.element("type", String.serializer().descriptor)
            builder.element(
                "value",
                buildSerialDescriptor(
                    "kotlinx.serialization.Sealed<${sealedSerializer.baseClass.simpleName}>",
                    SerialKind.CONTEXTUAL,
                    builder = SealedDescriptorLambda(sealedSerializer, 0)
                        as ClassSerialDescriptorBuilder.() -> Unit,
                ),
            )
            // Copies the serializer's own annotations onto the descriptor.
            builder.annotations = sealedSerializer._annotations
            Unit
        }
    }
}
