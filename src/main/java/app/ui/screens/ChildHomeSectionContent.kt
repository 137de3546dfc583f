/*
 * Renders one guide section as a small title above its steps, each step drawn as a row of a bold
 * number and the step text, spaced 8 dp apart.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.oem.OemGuide
import app.ui.theme.AppColors

@Composable
private fun OemSectionContent(section: OemGuide) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = section.title,
            color = AppColors.TitleText,
            fontSize = 13.sp
        )
        // Numbers start at one, so a section with three steps shows 1., 2. and 3.; an empty step
        // list leaves only the title.
        section.steps.forEachIndexed { idx, step ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The row's top alignment keeps this number level with the first line when a long
                // step wraps onto several lines.
                Text(
                    text = "${idx + 1}.",
                    color = AppColors.LabelText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = step,
                    color = AppColors.BodyText,
                    fontSize = 12.sp
                )
            }
        }
    }
}
