package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShieldKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import functions.ComposeFunction2
import app.util.UnitValue

/**
 * Draws the lock-mode shield. The icon variant is chosen again from protectedState on every
 * recomposition.
 */
class ShieldIconLambda(
    @JvmField val protectedState: MutableState<Int>
) : kotlin.jvm.internal.Lambda<Any?>(2), ComposeFunction2 {
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as Composer
        val changed = (arg1 as Number).toInt()
        if ((changed and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1073603731,
                    changed,
                    -1,
                    "com.example.app.ui.screens.ParentDashboardScreen.<anonymous>.<anonymous>.<anonymous> (ParentScreens.kt:322)"
                )
            }
            // Filled shield when the lock mode is 2, outlined otherwise.
            val isLocked = ParentScreens.lockMode(protectedState) == 2
            val icon: ImageVector
            if (isLocked) {
                icon = ShieldKt.getShield(Icons.INSTANCE.getDefault())
            } else {
                icon = androidx.compose.material.icons.outlined.ShieldKt.getShield(Icons.Outlined.INSTANCE)
            }
            // Both icon variants use the same content description, so accessibility does not
            // announce which mode is active.
            IconKt.Icon_ww6aTOc(
                icon,
                "Khóa App",
                null,
                0L,
                composer,
                48,
                12
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        return UnitValue.INSTANCE
    }
}
