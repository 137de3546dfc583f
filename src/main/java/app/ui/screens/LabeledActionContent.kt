package app.ui.screens

import androidx.compose.runtime.Composable

// Restart lambda shared by two label/action composables; variant selects which one is re-invoked
class LabeledActionContent {
    private val label: String
    private val action: () -> Unit
    private val variant: Int
    constructor(label: String, action: () -> Unit, variant: Int) {
        this.label = label
        this.action = action
        this.variant = variant
    }
    @Composable
    operator fun invoke() {
        // Variant 0 re-invokes the row; any other value re-invokes the item.
        when (variant) {
            0 -> LabeledActionRow(label, action)
            else -> LabeledActionItem(label, action)
        }
    }
}
