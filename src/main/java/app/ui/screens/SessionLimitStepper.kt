/*
 * Moves a quiz session size by one, down for kind 0 and up for any other kind, clamped to the
 * limits.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import vn.ixvavo.app.data.model.QuizLimits

class SessionLimitStepper(
    val limits: QuizLimits,
    val sessionSize: MutableIntState,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val i = sessionSize.intValue - 1
                // With limits 5..20, decrementing 5 gives 4, which coerceIn turns back into 5. A
                // minimum above the maximum makes coerceIn throw.
                sessionSize.intValue = i.coerceIn(limits.minSessionSize, limits.maxSessionSize)
            }
            else -> {
                val i = sessionSize.intValue + 1
                sessionSize.intValue = i.coerceIn(limits.minSessionSize, limits.maxSessionSize)
            }
        }
    }
}
