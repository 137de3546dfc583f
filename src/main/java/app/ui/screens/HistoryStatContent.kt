/*
 * Shows one summary figure of the history tab: a large bold number-style title over a small,
 * centred caption, both centred in a padded column. A public wrapper takes nullable inputs and
 * adapts them before calling the private layout.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * The column fills the width it is given, so centring the title and subtitle depends on the
 * wrapper's modifier deciding that width.
 */
@Composable
private fun HistoryStatContent(title: String, subtitle: String) {
    Column(
        modifier = Modifier
            .padding(horizontal = 4.dp, vertical = 12.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = AppColors.Primary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = subtitle,
            color = AppColors.TextSecondary,
            fontSize = 11.sp,
            textAlign = TextAlign.Center
        )
    }
}

/** One figure of the history tab's summary, in its share of the row. */
@Composable
fun ChildHistoryStat(value: String?, label: String?, modifier: Modifier?) {
    // Null value or label become empty text, and a null modifier falls back to a plain Modifier. A
    // caller's modifier, such as a weight, sizes the Box, and the column then fills it.
    androidx.compose.foundation.layout.Box(modifier ?: Modifier) { HistoryStatContent(value.orEmpty(), label.orEmpty()) }
}
