package app.ui.screens

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import functions.ComposeFunction2
import app.util.UnitValue

/**
 * Renders one bold 11sp line. The color is a packed color value passed straight to Text.
 */
class SmallTextLine(
    @JvmField val text: String,
    @JvmField val color: Long
) : kotlin.jvm.internal.Lambda<Any?>(2), ComposeFunction2 {
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as Composer
        val changed = (arg1 as Number).toInt()
        // The body is skipped when no inputs changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1694378152,
                    changed,
                    -1,
                    "com.example.app.ui.screens.DeviceProtectionEventsDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ParentScreens.kt:5744)"
                )
            }
            val fontSize = TextUnitKt.getSp(11)
            val bold = FontWeight.Companion.getBold()
            // The 6dp horizontal and 2dp vertical padding is set on the text itself, so no wrapper
            // layout is needed.
            val padding = PaddingKt.padding_VpY3zN4(
                Modifier.Companion,
                Dp.constructor_impl(6f),
                Dp.constructor_impl(2f)
            )
            TextKt.Text__4IGK_g(
                text,
                padding,
                color,
                fontSize,
                null,
                bold,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199728,
                0,
                131024
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        return UnitValue.INSTANCE
    }
}
