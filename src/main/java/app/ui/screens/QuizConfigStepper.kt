/*
 * Renders a labeled percentage with minus and plus buttons that move it in steps of 10 within 0 to
 * 100. The number shown is the value passed in. Each press writes a new map into the shared state,
 * replacing only this difficulty's entry. The display changes only when a stepper is built again
 * with the updated value.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.oem.Difficulty
import app.ui.theme.AppColors

class QuizConfigStepper(
    private val label: String,
    private val value: Int,
    private val state: MutableState<Map<Difficulty, Int>>,
    private val difficulty: Difficulty
) {

    @Composable
    operator fun invoke() {

        Column(
            Modifier.padding(0.dp, 6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                label,
                color = AppColors.SecondaryText,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                "$value%",
                color = AppColors.AccentText,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                RoundButton(
                    Icons.Filled.Remove,
                    "Gi\u1ea3m $label",
                    value > 0) {
                    // Adding a pair to the map gives a new map with this difficulty's entry
                    // replaced, so the state receives a new object and the other difficulties keep
                    // their values. The lower clamp turns 5 into 0 rather than -5.
                    state.value = state.value + (difficulty to (value - 10).coerceAtLeast(0))
                }

                Spacer(Modifier.width(6.dp))

                RoundButton(
                    Icons.Filled.Add,
                    "T\u0103ng $label",
                    value < 100
                ) {
                    // Same update upward, capped at 100, so 95 becomes 100 rather than 105.
                    state.value = state.value + (difficulty to (value + 10).coerceAtMost(100))
                }
            }
        }
    }
}
