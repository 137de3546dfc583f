/*
 * Applies a chosen parent-lock timeout in minutes to one of two targets. The public constructors
 * choose either a ParentControlViewModel or a plain MutableIntState, and the private kind value
 * routes invoke. The view-model path saves to preferences before it updates the observable state.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import app.child.viewmodel.ParentControlViewModel

class ParentLockTimeoutSaver private constructor(private val kind: Int, private val timeoutMinutes: Int, private val target: Any) : () -> Any {
    constructor(viewModel: ParentControlViewModel, timeoutMinutes: Int) : this(0, timeoutMinutes, viewModel)

    constructor(state: MutableIntState, timeoutMinutes: Int) : this(1, timeoutMinutes, state)

    override fun invoke(): Any {
        return when (kind) {
            0 -> ((run {
                val vm = target as ParentControlViewModel
                // apply() writes asynchronously, so the state update below does not wait for the
                // disk write.
                vm.repository.session.prefs.edit().putInt("parent_lock_timeout_minutes", timeoutMinutes).apply()
                vm.parentLockTimeoutState.value = timeoutMinutes
                Unit
            }))
            else -> (run {
                val state = target as MutableIntState
                state.intValue = timeoutMinutes
                Unit
            })
        }
    }
}
