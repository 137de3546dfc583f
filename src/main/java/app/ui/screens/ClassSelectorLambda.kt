/*
 * Draws the closed face of a class picker: a row filling its parent, with the chosen class number
 * as bold text at the left and a drop-down arrow at the right. The number comes from a
 * MutableState shared with the caller. Writing a new Int into that state elsewhere makes this row
 * recompose with the new label.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

private class ClassSelectorLambda(private val selectedClass: MutableState<Int>) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The local shadows the constructor property. Reading .value inside the Row's content
            // subscribes this scope to the state, so a value of 5 shows "Lớp 5" and a later change
            // to 7 redraws it as "Lớp 7".
            val selectedClass = selectedClass.value
            Text(
                text = "Lớp $selectedClass",
                color = AppColors.TextPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            // A null contentDescription marks the arrow as decorative, so accessibility services
            // skip it and read only the class label.
            Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = null, tint = AppColors.TextSecondary)
        }
    }
}
