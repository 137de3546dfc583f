/*
 * Builds the body of a maker-specific battery guide dialog. An intro paragraph warns the parent
 * that the child's phone may stop the protection service to save battery, and asks them to carry
 * out the steps on that phone. Below it, a bordered card holds the guide's steps. The whole column
 * scrolls, so long step lists fit inside the dialog's text slot. OemGuideDialog creates a fresh
 * OemGuideContent for its text slot and passes the same onDismiss to both closing the dialog and
 * its confirm button.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.oem.OemGuide
import app.ui.theme.CardBorder
import app.ui.theme.CardSurface
import app.ui.theme.TextBody

class OemGuideContent(
    private val guide: OemGuide,
) {
    @Composable
    operator fun invoke() {
        // rememberScrollState keeps the scroll position across recompositions while the dialog
        // stays open.
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                "Điện thoại của bé có thể tự ngắt dịch vụ bảo vệ để tiết kiệm pin. Hãy mở máy của bé và thực hiện các bước sau:",
                color = TextBody,
                fontSize = 13.sp,
            )
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = CardSurface,
                border = BorderStroke(1.dp, CardBorder),
            ) {
                // OemGuideDialogSteps draws the individual steps, and this card only frames them
                // with a 12dp rounded border.
                OemGuideDialogSteps(guide)
            }
        }
    }
}

/** The maker's guide: its steps under "Tối ưu cho X", closed by "Đã hiểu". */
@Composable
fun OemGuideDialog(guide: OemGuide, onDismiss: () -> Unit) = androidx.compose.material3.AlertDialog(
    onDismissRequest = onDismiss,
    title = { OptimizeGoalLabel(guide)() },
    text = { OemGuideContent(guide)() },
    confirmButton = { DialogButtonLambda(10, onDismiss)() },
)

/** The guide for a child's phone, by the maker it reported. */
@Composable
fun OemGuideDialog(device: vn.ixvavo.app.data.model.DeviceItem, onDismiss: () -> Unit) =
    OemGuideDialog(app.oem.oemGuide(device.manufacturer), onDismiss)
