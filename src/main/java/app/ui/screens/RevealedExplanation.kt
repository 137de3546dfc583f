/*
 * Shows a revealed question's explanation as a single padded hint line, prefixed with a
 * pointing-hand emoji and the word for hint, in the explanation text colour.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.RevealedQuestionModel

@Composable
fun RevealedExplanation(question: RevealedQuestionModel) {
    Text(
        "👉 Gợi ý: ${question.explanation}",
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        color = AppColors.ExplanationText,
        fontSize = 13.sp
    )
}
