/*
 * Renders a pending approval's request id as a short, uppercased code in a single muted monospace
 * label.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.child.viewmodel.WaitingApproval
import app.ui.theme.AppColors
import java.util.Locale

class ApprovalCodeText(
    private val request: WaitingApproval,
) {
    @Composable
    operator fun invoke() {
        // take(8) keeps at most the first eight characters, or the whole id if shorter, so "ab12"
        // shows as #AB12. Locale.ROOT keeps the uppercasing the same on every device locale.
        val code = request.requestId.take(8).uppercase(Locale.ROOT)
        Text(
            text = "Mã yêu cầu: #" + code,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            color = AppColors.MutedText,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Monospace,
        )
    }
}
