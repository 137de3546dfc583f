/*
 * Depends on kind. For 1 and 0 it writes index i into the Int state s and sets the flag aux to
 * null or false, returning Unit. For any other kind it takes s as a parent serial name and aux as
 * a descriptor, and returns i object descriptors.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/** Stores the given index and resets the companion state; any other kind builds element descriptors. */
private class StateResetAction(
    private val i: Int,
    private val s: Any?,
    private val kind: Int,
    private val aux: Any?
) : () -> Any {
    /**
     * buildSerialDescriptor is marked InternalSerializationApi, so it needs this opt-in.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any {
        return when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (s as MutableState<Int?>).value = i
                @Suppress("UNCHECKED_CAST")
                (aux as MutableState<Boolean?>).value = null
                Unit
            }
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (s as MutableState<Int?>).value = i
                @Suppress("UNCHECKED_CAST")
                (aux as MutableState<Boolean?>).value = false
                Unit
            }
            else -> {
                val parentId = s as String
                val descriptor = aux as SerialDescriptor
                // Indices 0 until i must be valid element indices of descriptor. Example: parent
                // "Cfg", i 2, elements "a" and "b" give "Cfg.a" and "Cfg.b".
                Array(i) { idx ->
                    buildSerialDescriptor("$parentId.${descriptor.getElementName(idx)}", StructureKind.OBJECT)
                }
            }
        }
    }
}
