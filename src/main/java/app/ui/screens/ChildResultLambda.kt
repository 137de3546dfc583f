/*
 * Renders one revealed question as a card body: a numbered header, an optional media item, the
 * question text, the correct answer and an optional explanation surface. invoke reads the
 * RevealedQuestionModel on every composition and picks between fallback fields, so a field that is
 * blank or missing drops its row instead of showing an empty one. The shared nullable string state
 * is handed only to the handler given to the media view, and that handler is remembered so it
 * survives recomposition.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import vn.ixvavo.app.data.model.RevealedQuestionModel
import app.ui.theme.AppColors

/**
 * Holds the question, its zero-based position and a nullable string state so that invoke can be
 * called as a composable content block.
 */
class ChildResultLambda(
    val model: RevealedQuestionModel,
    val questionIndex: Int,
    val state: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.HelpOutline,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = AppColors.questionIconTint
                )
                // questionIndex is zero-based, so an index of 0 shows as "Câu hỏi 1:".
                Text(
                    text = "Câu hỏi ${questionIndex + 1}:",
                    color = AppColors.questionTitleColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Prefer a "figure" image; otherwise take the first media that has a URL.
            val primaryMedia = model.media.firstOrNull { it.role == "figure" && !it.url.isBlank() }
                ?: model.media.firstOrNull { !it.url.isBlank() }
            // When no media item has a non-blank url, neither the media view nor its handler is
            // created.
            if (primaryMedia != null) {
                // remember has no keys, so the first handler built here is kept across
                // recompositions and receives the same state captured by the constructor.
                val handler = remember { FieldUpdateHandler(3, state) }
                revealedQuestionMediaView(primaryMedia, onImageClick = handler)
            }
            // Rich body is used only when it is filled in and has no unresolved "{{" placeholders.
            val body = (model.bodyRich
                ?.takeIf { !it.isBlank() && !it.contains("{{") })
                ?: model.body.orEmpty()
            // For example, a bodyRich of "Tính {{x}}" is skipped in favour of body, and when body
            // is null the empty string hides this text.
            if (!body.isBlank()) {
                Text(
                    text = body, color = AppColors.questionBodyColor, fontSize = 13.sp
                )
            }
            // correctAnswerText wins when it is not blank; otherwise the list is joined, so ["A",
            // "C"] gives "A, C" and an empty list gives an empty string, which hides the row.
            val answer = model.correctAnswerText?.takeIf { !it.isBlank() } ?: model.correctAnswer.joinToString(", ")
            if (!answer.isBlank()) {
                Text(
                    text = "✅ Đáp án đúng: $answer",
                    color = Color(4278483031L),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // The white surface appears only when explanation is non-null and non-blank, and
            // RevealedExplanation receives the whole model.
            if (!model.explanation.isNullOrBlank()) {
                Surface(shape = RoundedCornerShape(8.dp), color = Color.White) {
                    RevealedExplanation(model)
                }
            }
        }
    }
}
