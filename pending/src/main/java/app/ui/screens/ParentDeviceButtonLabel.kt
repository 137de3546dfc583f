package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontWeight

class ParentDeviceButtonLabel : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
        // The 0x51 mask covers this lambda's row-scope parameter; when it reports unchanged and
        // skipping is allowed, the label is not rebuilt.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1274865587,
                    changed,
                    -1,
                    "vn.ixvavo.app.ui.screens.ComposableSingletons\$ParentScreensKt.lambda-61.<anonymous> (ParentScreens.kt:3366)",
                )
            }
            Text(
                text = "Đặt máy này làm máy cha chính",
                fontWeight = FontWeight.Bold,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * The label text is fixed and captures nothing, so a single shared instance is reused.
     */
    companion object {
        @JvmField
        val instance: ParentDeviceButtonLabel = ParentDeviceButtonLabel()
    }
}
