/*
 * Draws the label of the quiz save button as a RowScope extension, so it is called from inside a
 * row-style content lambda. It shows a small white spinner while the editor state reports saving,
 * and otherwise shows text with the per-day question count.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.child.viewmodel.QuizEditorState

/**
 * Both state holders are read inside Content, so changing saving or the question count
 * recomposes this label.
 */
class QuizCountLabel(
    private val uiState: State<QuizEditorState>,
    private val questionCount: MutableIntState,
) {
    @Composable
    internal fun RowScope.Content() {
        if (uiState.value.saving) {
            // The 18.dp size and 2.dp stroke give the spinner a fixed footprint in place of the
            // text.
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            // The count comes from intValue, so a count of 5 renders as "(5 câu/ngày)".
            Text("Lưu bộ câu hỏi (${questionCount.intValue} câu/ngày)")
        }
    }
}
