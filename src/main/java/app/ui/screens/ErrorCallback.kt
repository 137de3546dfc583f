package app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Value callback with two states; kind picks what the value does.
 * 0: a typed PIN goes into first and the error flag (second) is cleared.
 * 8: a save succeeded: first (saving) ends and the edited child (second) is cleared, which closes
 * the dialog. 9 and any other kind: a save failed: first ends and the message goes into second.
 */
class ErrorCallback(
    first: MutableState<*>,
    second: MutableState<*>,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val first = first as MutableState<Any?>

    @Suppress("UNCHECKED_CAST")
    private val second = second as MutableState<Any?>

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                first.value = value
                second.value = false
            }
            8 -> {
                first.value = false
                second.value = null
            }
            else -> {
                first.value = false
                second.value = value
            }
        }
    }
}
