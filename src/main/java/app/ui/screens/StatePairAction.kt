package app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Result callback of a save: loading is always ended. 14 and 16 report success and raise the
 * saved flag in target; 15, 17 and any other kind put the error message into target.
 */
class StatePairAction(
    private val loading: MutableState<Boolean>,
    target: MutableState<*>,
    private val kind: Int,
) : (String) -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val target = target as MutableState<Any?>

    override fun invoke(message: String) {
        loading.value = false
        when (kind) {
            14, 16 -> target.value = true
            else -> target.value = message
        }
    }
}
