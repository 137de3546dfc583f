/*
 * Composes a small report title: a 16dp accent bar chart icon, a small gap, then a bold 11sp
 * label, all centered horizontally in a column. The class holds no fields, so the companion's
 * instance can be shared by every caller.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

// Column with a bar chart icon above the report label.
class ReportTitleLambda {
    /**
     * Single shared instance; the column captures nothing.
     */
    companion object {
        @JvmField
        val instance = ReportTitleLambda()
    }

    @Composable
    operator fun invoke() {
            val companion = Modifier
            // spacing sets both the horizontal padding and the gap between icon and label, so
            // changing it moves both.
            val spacing = 2f
            val padding = companion.padding(
                spacing.dp,
                8.dp
            )
            val centerHorizontally = Alignment.CenterHorizontally
            Column(padding, Arrangement.Top, centerHorizontally) {
            // A null content description leaves the icon out of accessibility output, so the label
            // below is what gets announced.
            Icon(
                Icons.Default.BarChart,
                null,
                companion.size(16.dp),
                AppColors.Accent,
            )
            Spacer(companion.height(spacing.dp))
            val fontSize = 11.sp
            val bold = FontWeight.Bold
            Text(
                "Báo Cáo",
                color = AppColors.LabelText,
                fontSize = fontSize,
                fontWeight = bold,
            )
            }
    }
}
