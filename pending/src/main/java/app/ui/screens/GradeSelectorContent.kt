package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors
import app.util.UnitValue
import functions.ModifierMaterializer
import kotlin.jvm.internal.Lambda

/**
 * Row content for the grade picker button. It shows the current grade from gradeState followed by
 * a drop-down arrow.
 */
class GradeSelectorContent(
    val gradeState: MutableIntState,
) : Lambda(3), ModifierMaterializer {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val intValue = (p3 as Number).toInt()
        // The RowScope argument is never read. Skipping depends only on the change bits (masked
        // value 16) and the composer's skipping flag.
        if ((intValue and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1936932470,
                    intValue,
                    -1,
                    "vn.ixvavo.app.ui.screens.QuizConfigDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (QuizConfigScreen.kt:259)"
                )
            }
            // Reading gradeState.intValue here ties this text to the state, so a grade change
            // updates the label.
            TextKt.Text(
                androidx.compose.runtime.changelist.a_2.l(
                    gradeState.intValue,
                    "L\u1edbp "
                ), null,
                AppColors.ButtonContent,
                0,
                null,
                FontWeight.Bold,
                null,
                0,
                null,
                null,
                0,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196992,
                0,
                131034
            )
            // No content description is given, so only the text label describes the button.
            IconKt.Icon(
                Icons.Default.ArrowDropDown, null, null,
                AppColors.ButtonContent, composer, 3120, 4
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        return UnitValue.INSTANCE
    }
}
