/*
 * Renders one quiz question card with a header row (label plus an optional topic badge), an
 * optional media block and the question body with bold spans. It keeps no state of its own: score,
 * selection, the checked flag and the preview URL are MutableState holders owned by the caller.
 * The media callbacks write straight into those holders, so the caller sees every change on its
 * next read. Reset is gated so that an assignment question cannot be cleared once it has been
 * checked.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import vn.ixvavo.app.data.model.QuestionMedia
import vn.ixvavo.app.data.model.QuizQuestion
import app.ui.theme.AppColors

@Composable
fun ChildQuizQuestion(
    question: QuizQuestion,
    title: String,
    isAssignment: Boolean,
    media: QuestionMedia?,
    score: MutableState<Int>,
    selected: MutableState<List<String>>,
    checked: MutableState<Boolean>,
    mediaPreview: MutableState<String?>
) {
                    Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                            Surface(shape = RoundedCornerShape(8.dp), color = AppColors.Accent) {
                                ChildQuizLabel (title)
                            }
                            // The topic badge appears only for a non-null topic with at least one
                            // non-whitespace character. With an empty or blank topic, the header
                            // holds just the label, which SpaceBetween leaves at the start.
                            if (question.topic != null && !question.topic.isBlank()) {
                                Surface(shape = RoundedCornerShape(8.dp), color = AppColors.Highlight) {
                                    QuizTopicText(question)()
                                }
                            }
                        }
                        if (media != null) {
                            // Keyed by question so the media view's state resets per question
                            key(question.id) {
                                // The reset lambda is rebuilt whenever any of its four keys
                                // changes, so it always reads the current holders. It clears
                                // selection, score and checked together. Outside assignment mode
                                // it always clears. In assignment mode it does nothing once
                                // checked is true, which keeps the graded answer.
                                val onReset = remember(score, selected, isAssignment, checked) {
                                    {
                                        if (!isAssignment || !checked.value) {
                                            selected.value = emptyList()
                                            score.value = 0
                                            checked.value = false
                                        }
                                    }
                                }
                                val onPreview = remember { { url: String? -> mediaPreview.value = url } }
                                // A tap appends the option id to a new list, so tap order is kept
                                // and a repeated id is added again. Once checked is true, taps
                                // leave the selection unchanged.
                                questionMediaView(media, Modifier, checked.value, score.value, onReset, { optionId: String ->
                                    if (!checked.value) {
                                        selected.value = selected.value + optionId
                                    }
                                }, onPreview)
                            }
                        }
                        // The rich body wins only when it is non-null, non-blank and contains no
                        // "{{" sequence. Otherwise the plain body is shown, so any rich text
                        // containing "{{" falls back to body.
                        val displayText = if (question.bodyRich != null && !question.bodyRich.isBlank() && !question.bodyRich.contains("{{")) {
                            question.bodyRich
                        } else {
                            question.body
                        }
                        // Remembered on displayText, so the annotated string is rebuilt only when
                        // the chosen text changes, not on every recomposition.
                        val richBody = remember(displayText) {
                            buildAnnotatedString {
                                // Splitting on "**" puts the text between markers at odd indexes.
                                // For example, "Tính **3 + 4** nhé" gives ["Tính ", "3 + 4", "
                                // nhé"] and only "3 + 4" is bold. An unmatched marker, as in
                                // "a**b", bolds everything after it, and the markers themselves
                                // are never shown.
                                displayText.split("**").forEachIndexed { index, segment ->
                                    if (index % 2 == 1) {
                                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(segment) }
                                    } else {
                                        append(segment)
                                    }
                                }
                            }
                        }
                        Text(text = richBody, 
                             color = AppColors.TextPrimary,
                             fontSize = 18.sp, 
                             fontWeight = FontWeight.SemiBold, 
                             lineHeight = 26.sp)
                    }

}
