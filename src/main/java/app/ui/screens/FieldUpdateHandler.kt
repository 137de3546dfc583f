/*
 * Maps each kind to a way of writing an input event into one shared MutableState. Most kinds store
 * the raw String or Boolean, some filter it first, kind 1 ignores its Offset and stores true, and
 * kind 0 only clears the flag. The state is cast to MutableState<Any?> once so that every branch
 * can write its own type. The caller must therefore pair each kind with a state of the matching
 * value type.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import vn.ixvavo.app.data.model.DeviceItem

class FieldUpdateHandler(
    val kind: Int,
    state: MutableState<*>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    val state = state as MutableState<Any?>

    override fun invoke(o: Any?) {
        val e = state
        when (kind) {
            0 -> {
                // A false argument leaves the state unchanged, so this branch can only switch the
                // flag off.
                if (o as Boolean) {
                    e.value = false
                }
                return Unit
            }
            1 -> {
                o as Offset
                e.value = true
                return Unit
            }
            2 -> {
                val s = o as String
                e.value = s
                return Unit
            }
            3 -> {
                val s = o as String
                e.value = s
                return Unit
            }
            4 -> {
                val s = o as String
                // Kinds 4 and 13, and any kind not listed here, accept at most six digits. Input
                // such as "12a" or "1234567" is dropped and the state keeps its old value. An
                // empty string passes and clears the field.
                if (s.length <= 6) {
                    for (j in s.indices) {
                        if (!s[j].isDigit()) {
                            return Unit
                        }
                    }
                    e.value = s
                    return Unit
                }
                return Unit
            }
            5 -> {
                val s = o as String
                // Only the length is checked here, so "ab-12" is accepted.
                if (s.length <= 6) {
                    e.value = s
                }
                return Unit
            }
            6 -> {
                val s = o as String
                // Input longer than 300 characters is rejected whole, not truncated.
                if (s.length <= 300) {
                    e.value = s
                }
                return Unit
            }
            7, 8, 9, 10, 11, 12 -> {
                val s = o as String
                e.value = s
                return Unit
            }
            13 -> {
                val s = o as String
                if (s.length <= 6) {
                    for (j in s.indices) {
                        if (!s[j].isDigit()) {
                            return Unit
                        }
                    }
                    e.value = s
                    return Unit
                }
                return Unit
            }
            14, 15, 16, 17, 18, 19 -> {
                val s = o as String
                e.value = s
                return Unit
            }
            20, 21, 23 -> {
                val b = o as Boolean
                e.value = b
                return Unit
            }
            22, 25 -> {
                val s = o as String
                e.value = s
                return Unit
            }
            24 -> {
                val item = o as DeviceItem
                e.value = item
                return Unit
            }
            else -> {
                val s = o as String
                if (s.length <= 6) {
                    for (j in s.indices) {
                        if (!s[j].isDigit()) {
                            return Unit
                        }
                    }
                    e.value = s
                    return Unit
                }
                return Unit
            }
        }
    }
}
