/*
 * Shows a notice row with an error-colored outline icon next to a semibold 13sp message, which is
 * a fixed prefix followed by errorDetail. The row has 14dp horizontal and 12dp vertical padding
 * and keeps its children 10dp apart.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class UnsavedNoticeRow(
    @JvmField val errorDetail: String
) {
    @Composable
    operator fun invoke() {
            val companion = Modifier
            val modifier = companion.padding(
                horizontal = 14.dp,
                vertical = 12.dp
            )
            // Centering vertically keeps the icon level with the middle of the text when a long
            // detail wraps onto several lines.
            val centerVertically = Alignment.CenterVertically
            val horizontalArrangement = Arrangement.spacedBy(10.dp)
            Row(modifier, horizontalArrangement, centerVertically) {
            // With a null content description the icon is skipped by accessibility services,
            // leaving the message text to be announced.
            Icon(
                Icons.Default.ErrorOutline,
                null,
                companion.size(20.dp),
                AppColors.ErrorColor,
            )
            // weight(1f) gives the text all the width the icon leaves, so long details wrap inside
            // the row instead of widening it.
            Text(
                "Chưa lưu được: " + errorDetail,
                companion.weight(1.0f),
                AppColors.ErrorColor,
                13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            }
    }
}
