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
    // The flag resets before the result is checked, so it clears on both outcomes.
    into.value = false
    // A null result finishes through onDone and leaves sanitizer unchanged.
    if (fetched == null) {
        onDone()
        return
    }
    sanitizer.value = fetched
}
