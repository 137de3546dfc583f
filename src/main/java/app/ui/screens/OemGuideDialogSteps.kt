/*
 * Lists the steps of an OemGuide as a numbered column, with one row per step string and its number
 * in bold before the text.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import app.oem.OemGuide

@Composable
internal fun OemGuideDialogSteps(guide: OemGuide) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // index starts at zero, so the label is index + 1, and the third step shows as "3.". An
        // empty steps list leaves only the padded, empty column.
        guide.steps.forEachIndexed { index, s ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    "${index + 1}.",
                    color = AppColors.stepText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(s, color = AppColors.stepText, fontSize = 12.sp)
            }
        }
    }
}
