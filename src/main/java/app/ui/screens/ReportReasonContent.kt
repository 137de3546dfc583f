/*
 * Builds the dialog a child uses to report a faulty question. QuestionReportDialog holds the
 * chosen reason, the note and a sending flag, and ReportReasonContent edits the first two in place
 * through the shared MutableState objects. All three values are keyed on questionId, so opening
 * the dialog for another question starts fresh. The confirm button is disabled while sending is
 * true.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import androidx.compose.runtime.remember

/**
 * Dialog tố cáo nội dung — chọn lý do + ghi chú.
 */
@Composable
private fun ReportReasonContent(
    options: List<Pair<String, String>>,
    selectedReason: MutableState<String>,
    reasonNote: MutableState<String>
) {
    // Reads and writes the caller's states directly, so the dialog sees each change without any
    // callback.
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("Chọn lý do:", fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = AppColors.LabelText)
        // Both the row click and the radio click store the option's value; a row is marked
        // selected by equality with the stored value.
        options.forEach { (value, label) ->
            Row(
                Modifier.fillMaxWidth()
                    .clickable { selectedReason.value = value }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = selectedReason.value == value,
                    onClick = { selectedReason.value = value },
                    colors = RadioButtonDefaults.colors(selectedColor = AppColors.Accent)
                )
                Spacer(Modifier.width(8.dp))
                Text(label, color = AppColors.optionText, fontSize = 14.sp)
            }
        }
        Spacer(Modifier.height(4.dp))
        // maxLines limits only the visible height to three lines; the note length itself is not
        // limited.
        OutlinedTextField(
            value = reasonNote.value, onValueChange = { reasonNote.value = it },
            label = ChildDialogTextButtonContent.noteLabel,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 3
        )
    }
}

/** Report a wrong question: a reason and an optional note go to [callbacks]. */
@Composable
fun QuestionReportDialog(questionId: String?, onDismiss: (() -> Unit)?, callbacks: app.ui.callbacks.QuestionReportSender?) {
    // Every label maps to itself, so the stored reason value equals the shown text.
    val options = remember { listOf("Đáp án sai", "Đề bài sai", "Hình ảnh lỗi", "Khác").map { it to it } }
    // Defaults to the first option, so a reason is always selected even if the child never taps
    // one.
    val reason = remember(questionId) { androidx.compose.runtime.mutableStateOf(options.first().first) }
    val note = remember(questionId) { androidx.compose.runtime.mutableStateOf("") }
    val sending = remember(questionId) { androidx.compose.runtime.mutableStateOf(false) }
    androidx.compose.material3.AlertDialog(
        onDismissRequest = { onDismiss?.invoke() },
        title = { BadAnswerTitleLambda.INSTANCE() },
        text = { ReportReasonContent(options, reason, note) },
        confirmButton = {
            androidx.compose.material3.TextButton(onClick = callbacks?.let { ActionCallback(it, sending, reason, note) } ?: { sending.value = true },
                enabled = !sending.value) { ButtonLabelContent(2, sending)(this) }
        },
        dismissButton = { DialogButtonContent({ onDismiss?.invoke() }, sending, 0)() },
    )
}
