/*
 * Draws the semibold 15sp label "← previous question" for use inside a Row.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.PreviousQuestionLabel() {
    Text("← Câu trước", fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
}
