/*
 * Builds the coroutine block that calls vm.deleteAccount with keyId's string as the pin, clears
 * the busy flag, and then either calls onDone or stores the returned string in sanitizer; the
 * public wrapper casts its loosely typed holders to the types this needs.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.child.viewmodel.ParentControlViewModel

private suspend fun loadAndStoreValue(
    vm: ParentControlViewModel,
    onDone: () -> Unit,
    keyId: MutableState<String>,
    into: MutableState<Boolean?>,
    sanitizer: MutableState<String?>
) {
    val fetched = vm.deleteAccount(pin = keyId.value)
    // The flag is cleared before branching, so it ends false on both outcomes.
    into.value = false
    // A null result means done, and sanitizer keeps its old value.
    if (fetched == null) {
        onDone()
        return
    }
    sanitizer.value = fetched
}

/** The account deletion, as ConfigSubmitAction starts it: the password, the busy flag and the error. */
@Suppress("UNCHECKED_CAST")
internal fun LoadAndStoreValue(
    vm: ParentControlViewModel,
    onDone: () -> Unit,
    keyId: Any?,
    into: MutableState<*>,
    sanitizer: MutableState<*>,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { loadAndStoreValue(vm, onDone, keyId as MutableState<String>, into as MutableState<Boolean?>, sanitizer as MutableState<String?>) }
