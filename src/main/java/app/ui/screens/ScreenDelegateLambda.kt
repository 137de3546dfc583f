/*
 * Picks which child screen to compose from an integer kind and passes the same view model,
 * paired-home state and two actions through to it.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import app.billing.ActivityAction
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.PairedHome

class ScreenDelegateLambda(
    private val vm: ChildViewModel,
    private val state: PairedHome,
    private val onFirst: ActivityAction,
    private val onSecond: ActivityAction,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // Kind 0 shows the learn content, and kind 1 and every other value fall to the home tab,
        // so an unknown kind never renders nothing. Note that the two screens take vm and state in
        // opposite order.
        when (this.kind) {
            0 -> {
                ChildLearnContent(vm, state, onFirst, onSecond)
            }

            1 -> {
                ChildHomeTab(state, vm, onFirst, onSecond)
            }

            else -> {
                ChildHomeTab(
                    state,
                    vm,
                    onFirst,
                    onSecond,
                )
            }
        }
    }
}
