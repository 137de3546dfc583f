/*
 * Labels one minute-extension option, such as "+15 phút", and highlights it when it matches the
 * shared selection.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

internal class MinuteOptionLabel(private val minutes: Int, private val selectedMinutes: MutableState<Int>) {
    @Composable
    operator fun invoke() {
        // Each option compares its own minutes with the same state. With state 15, the option
        // built with 15 uses Selected and one built with 30 uses Unselected, so changing the state
        // recolours every option.
        Text(
            text = "+$minutes phút",
            modifier = Modifier.padding(horizontal = 2.dp, vertical = 8.dp),
            color = if (selectedMinutes.value == minutes) AppColors.Selected else AppColors.Unselected,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
