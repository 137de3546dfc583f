/*
 * Holds the arguments for one of two composables untyped, tagged by a private variant, so invoke()
 * can render either; each public constructor fixes the tag and the argument types.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

internal class ComposableActionLambda private constructor(
    private val variant: Int,
    private val value: Any,
    private val label: String,
    private val enabled: Boolean,
    private val onClick: Any,
) {
    constructor(icon: ImageVector, label: String, enabled: Boolean, onClick: () -> Unit) :
        this(1, icon, label, enabled, onClick)

    constructor(label: String, value: String, enabled: Boolean, onToggle: (Boolean) -> Unit) :
        this(0, value, label, enabled, onToggle)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (variant) {
            // Variant 0 is set only by the String constructor, so these casts match what that
            // constructor stored.
            0 -> showAppBlockItem(label, value as String, enabled, onClick as (Boolean) -> Unit)
            else -> RoundButton(value as ImageVector, label, enabled, onClick as () -> Unit)
        }
    }
}
