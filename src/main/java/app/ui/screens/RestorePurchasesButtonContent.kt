/*
 * Fills a restore-purchases button row with one of two layouts, chosen by the restoring state.
 * While restoring, it shows a small spinner and an in-progress label. Otherwise it shows a restore
 * icon and the normal label. This code only reads the MutableState, so the caller must set it true
 * while a restore runs and false afterwards.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** Row content for the “Khôi phục giao dịch đã mua” button. */
@Composable
internal fun RowScope.RestorePurchasesButtonContent(restoring: MutableState<Boolean>) {
    // Reading restoring.value subscribes this composable to the state, so changing the value
    // recomposes the row and swaps the layout.
    if (restoring.value) {
        // No progress value is passed, so the spinner is indeterminate and keeps turning until
        // restoring becomes false.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = AppColors.Accent,
            strokeWidth = 2.dp
        )
        Spacer(Modifier.width(8.dp))
        Text("Đang khôi phục...", color = AppColors.accentStrong, fontSize = 14.sp)
    } else {
        Icon(
            Icons.Filled.Restore,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = AppColors.Accent
        )
        Spacer(Modifier.width(6.dp))
        Text(
            "Khôi phục giao dịch đã mua",
            color = AppColors.accentStrong,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
