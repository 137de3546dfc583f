/*
 * Draws one selectable plan option. The header row holds a radio button and the plan label, with
 * an optional badge pushed to the far side, and the price and description sit below it. The card
 * keeps no state of its own: the caller decides whether it is shown as selected through selected
 * and hears taps through onSelect. The radio button therefore changes only when the caller updates
 * selected after the callback. Styling comes from AppColors, with the price in the primary colour
 * and the description in the secondary text colour.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class PlanOptionCard(
    private val priceLabel: String,
    private val description: String,
    private val badgeText: String?,
    private val selected: Boolean,
    private val onSelect: () -> Unit,
    private val label: String
) {
    /**
     * Because invoke is a composable operator, an instance is drawn by calling it like a function,
     * for example PlanOptionCard(...)().
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // SpaceBetween keeps the radio and label group at the start and places the badge, if
            // any, at the end of the full-width row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Only the radio button takes clicks, since no modifier on the card makes the
                    // rest of it clickable, so tapping the text does not call onSelect.
                    RadioButton(
                        selected = selected,
                        onClick = onSelect,
                        colors = RadioButtonDefaults.colors(selectedColor = AppColors.Primary)
                    )
                    Text(
                        text = label,
                        color = AppColors.TextPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // With a null badgeText the header row holds only the radio and label group.
                if (badgeText != null) {
                    Surface(
                        shape = RoundedCornerShape(8.dp),
                        color = AppColors.surface
                    ) { 
                         PlanOptionLabel(badgeText)
                    }
                }
            }
            // The price and the description use the same 36 dp start inset, so both lines start at
            // one indent under the header row.
            Text(
                text = priceLabel,
                color = AppColors.Primary,
                fontSize = 15.sp,
                fontWeight = FontWeight.ExtraBold,
                modifier = Modifier.padding(start = 36.dp)
            )
            Text(
                text = description,
                color = AppColors.TextSecondary,
                fontSize = 13.sp,
                modifier = Modifier.padding(start = 36.dp)
            )
        }
    }
}
