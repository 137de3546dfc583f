package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.billing.ActivityAction
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.PairedHome

class ScreenDelegateLambda(
    private val content: ChildViewModel,
    private val state: PairedHome,
    private val onFirst: ActivityAction,
    private val onSecond: ActivityAction,
    private val flags: Int,
    private val kind: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // Kind 0 shows the learn content. Kind 1 and every other value show the home content.
        when (this.kind) {
            0 -> {
                // Bit 0 is always set in the flags before they go through updateChangedFlags, and
                // every branch passes them on the same way.
                ChildLearnContent(content, state, onFirst, onSecond, composer, updateChangedFlags(this.flags or 1))
            }

            1 -> {
                ChildHomeContent(content, state, onFirst, onSecond, composer, updateChangedFlags(this.flags or 1))
            }

            else -> {
                ChildHomeContent(
                    content,
                    state,
                    onFirst,
                    onSecond,
                    composer,
                    updateChangedFlags(this.flags or 1),
                )
            }
        }
    }
}
