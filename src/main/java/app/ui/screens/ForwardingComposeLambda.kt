package app.ui.screens

import androidx.compose.runtime.Composable

class ForwardingComposeLambda(
    private val label: String,
    // Recomposition flags handed over by the caller
    private val changed: Int,
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        // kind 0 draws ChildAvatar and any other value draws vipBenefitItem, both with the same
        // label.
        when (this.kind) {
            0 -> ChildAvatar(this.label)
            else -> vipBenefitItem(this.label)
        }
    }
}
