/*
 * Runs one parent-settings action, chosen by kind, on an untyped argument. Kind 0 saves the
 * parent-lock toggle and mirrors it into view-model state. Kind 1 starts unlinking a device in
 * viewModelScope. Any other kind ignores the argument and returns a ParentSettingsDisposable.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.UnlinkDeviceCoroutine
import kotlinx.coroutines.launch

class ParentSettingsLambda(
    private val viewModel: ParentControlViewModel,
    private val kind: Int,
) : Function1<Any, Any> {

    override fun invoke(value: Any): Any {
        when (this.kind) {
            0 -> {
                // A value of the wrong type throws ClassCastException at this cast.
                val enabled = value as Boolean
                viewModel.repository.session.prefs.edit().putBoolean("parent_lock_enabled", enabled).apply()
                viewModel.parentLockEnabledState.value = enabled
                // Turning the lock off also clears the active flag. Turning it on leaves the
                // active flag unchanged.
                if (!enabled) {
                    viewModel.parentLockActiveState.value = false
                }
                return Unit
            }
            1 -> {
                val deviceId = value as String
                // The unlink runs asynchronously, and the call returns Unit before it finishes.
                viewModel.viewModelScope.launch(block = UnlinkDeviceCoroutine(viewModel, deviceId))
                return Unit
            }
            else -> {
                return ParentSettingsDisposable(viewModel, 0)
            }
        }
    }
}
