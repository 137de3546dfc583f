package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Key
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.theme.AppColors

class KeyIconSection : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int): Unit {
        // Skips when the change flags show no change and skipping is allowed, so the icon is not
        // re-emitted.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -225426948,
                    changed,
                    -1,
                    "vn.ixvavo.app.ui.screens.ComposableSingletons\$IxvaVoAuthScreenKt.lambda-14.<anonymous> (IxvaVoAuthScreen.kt:569)",
                )
            }
            // A null description keeps this decorative icon out of accessibility services.
            Icon(
                imageVector = Icons.Default.Key,
                contentDescription = null,
                tint = AppColors.keyIconTint,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /**
         * The icon captures no state, so one shared instance serves every caller.
         */
        @JvmField
        val instance: KeyIconSection = KeyIconSection()
    }
}
