/*
 * Supplies the 12sp label for the OEM guide's battery or autostart button, chosen by an int kind.
 * It also provides a function object that builds a ChildMessageToast for a quiz question from its
 * second argument.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.oem.OemGuide
import vn.ixvavo.app.data.model.QuizQuestion
import app.ui.components.ChildMessageToast

@Composable
internal fun RowScope.OutlinedButtonLabel(kind: Int, guide: OemGuide) {
    // Any kind other than 0 or 1 leaves the button label empty.
    when (kind) {
        0 -> Text(
            text = guide.batteryButtonText,
            fontSize = 12.sp,
        )

        1 -> Text(
            text = guide.autostartButtonText,
            fontSize = 12.sp,
        )
    }
}

// The first argument is always null; the third one is not used.
private class ChildMessageToastFactory(
    private val source: QuizQuestion,
) : (Nothing?, Any?, Any?) -> Any? {
    override fun invoke(p1: Nothing?, p2: Any?, p3: Any?): Any? =
        ChildMessageToast(
            11,
            source,
            p2,
        )
}
