/*
 * Lays out the footer of a quiz-configuration editor: an optional save-error notice with a retry,
 * an optional header hint, and a row holding a close button and a save button. The save click
 * handler is a SaveQuizConfigAction built from the view model, the child profile, the answer and
 * result maps and the caller's state holders, which are passed as holders rather than as their
 * current values. Reading uiState.value and showHeader.value during composition makes the notice,
 * hint and save button recompose as those states change.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.QuizEditorState
import app.oem.DifficultyRatio
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.BankSubjectItem
import vn.ixvavo.app.data.model.LessonProgressSubject
import vn.ixvavo.app.data.model.ChildProfile

/**
 * The mutable holders belong to the caller; this class only reads showHeader and uiState and hands
 * the rest unchanged to the save action.
 */
class QuizConfigActions(
    private val header: String,
    private val uiState: State<QuizEditorState>,
    private val actions: ParentControlViewModel,
    private val showHeader: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
    private val isEnabled: Boolean,
    private val profile: ChildProfile,
    private val selection: MutableState<LinkedHashMap<String, Int>>,
    private val answers: Map<String, BankSubjectItem>,
    private val results: Map<String, LessonProgressSubject>,
    private val index: MutableIntState,
    private val step: MutableIntState,
    private val count: MutableIntState,
    private val pendingState: MutableState<Map<String, String?>>,
    private val draft: MutableState<String>,
    private val confirmState: MutableState<DifficultyRatio>
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // A non-null saveError shows the notice in error colours, with its retry given as a
            // ViewModelActionHandler on the same view model.
            uiState.value.saveError?.let { error ->
                NoticeText(
                    text = error,
                    backgroundColor = AppColors.ErrorBackground,
                    borderColor = AppColors.ErrorBorder,
                    textColor = AppColors.ErrorText,
                    retry = ViewModelActionHandler(actions, 4),
                )
                // The spacer sits inside the let, so no gap is left when there is no error.
                Spacer(Modifier.height(8.dp))
            }
            // The hint and its spacer appear only while the caller's showHeader flag is true.
            if (showHeader.value) {
                Text(text = header, color = AppColors.SecondaryText, fontSize = 12.sp, lineHeight = 16.sp)
                Spacer(Modifier.height(8.dp))
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Weights 1 and 2 split the row width left after the 8dp gap, so close takes one
                // third and save takes two thirds.
                OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text("Đóng") }
                // Save is enabled only if isEnabled holds and the editor is not saving, not
                // loading grades and has no load error; for example, with saving true the button
                // stays disabled even when isEnabled is true, which blocks a second submit while
                // one runs.
                Button(
                    onClick = SaveQuizConfigAction(
                        actions,
                        profile,
                        selection,
                        answers,
                        results,
                        index,
                        step,
                        count,
                        pendingState,
                        draft,
                        confirmState,
                    ),
                    enabled = isEnabled && !uiState.value.saving && !uiState.value.gradeLoading && uiState.value.loadError == null,
                    modifier = Modifier.weight(2f),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.PrimaryButton),
                ) { QuizCountLabel(uiState, step).invoke(this) }
            }
        }
    }
}
