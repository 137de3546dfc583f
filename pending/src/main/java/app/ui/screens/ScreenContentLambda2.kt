package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restart lambda shared by two label/action composables; variant selects which one is re-invoked
class ScreenContentLambda2 : Function2<Composer, Int, Unit> {
    private val label: String
    private val action: () -> Unit
    private val changed: Int
    private val variant: Int
    constructor(label: String, action: () -> Unit, changed: Int, variant: Int) {
        this.label = label
        this.action = action
        this.changed = changed
        this.variant = variant
    }
    /**
     * The incoming flags are ignored; the captured flags are reused with the lowest bit set, as
     * restart lambdas do.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Variant 0 re-invokes the row; any other value re-invokes the item.
        when (variant) {
            0 -> LabeledActionRow(label, action, composer, updateChangedFlags(changed or 1))
            else -> LabeledActionItem(label, action, composer, updateChangedFlags(changed or 1))
        }
    }
}
