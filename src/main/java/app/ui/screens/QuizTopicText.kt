package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.QuizQuestion

class QuizTopicText(private val question: QuizQuestion) {
    @Composable
    operator fun invoke() {
        // Shows question.topic as is; an empty or missing topic still keeps its 8dp by 4dp padding.
        Text(question.topic.orEmpty(), modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), color = AppColors.TopicLabel, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}
