/*
 * Builds the card a parent sees for a child's pending unlock request. It has a header row with the
 * child's name and a reward badge, a line with the lesson score and question count, and
 * side-by-side approve and decline buttons. pendingApprovalCard is the entry point and wraps
 * PendingApprovalLambda.Content in a Material Card. Both buttons pass clicks to
 * ApprovalActionHandler with the same view model and item, told apart by codes 0 and 1.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.PendingApprovalItem
import app.child.viewmodel.ParentControlViewModel
import androidx.compose.foundation.layout.RowScope

/**
 * Card content for a child's pending unlock request.
 */
class PendingApprovalLambda(
    private val item: PendingApprovalItem,
    private val viewModel: ParentControlViewModel
) {

    @Composable
    fun Content() {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null childName falls back to a fixed placeholder name, so the header always
                // has a subject.
                Text(
                    "${item.childName ?: "Bé yêu"} xin mở khóa",
                    color = AppColors.TextPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                Surface(color = AppColors.AccentBackground, shape = RoundedCornerShape(10.dp)) {
                    // RewardLabel(item) yields a row-scoped composable, invoked here with the
                    // enclosing Row's scope because Surface's content lambda has no RowScope
                    // receiver.
                    RewardLabel(item)(this@Row)
                }
            }
            // Missing values are shown as defaults rather than hidden. For example, a null score
            // with totalQuestions 8 reads as 100% over 8 questions.
            Text(
                "Bài học đạt ${item.score ?: 100}% (${item.totalQuestions ?: 5} câu hỏi)",
                color = AppColors.TextMuted,
                fontSize = 13.sp
            )
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Both buttons take weight 1f in the Row, so they split its width equally.
                Button(
                    onClick = ApprovalActionHandler(viewModel, item, 0),
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.approveButton)
                ) { ApproveButtonLabel(item) }
                OutlinedButton(
                    onClick = ApprovalActionHandler(viewModel, item, 1),
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.declineButton),
                    content = AppComposeCache.declineButtonContent
                )
            }
        }
    }
}

/** A child's unlock request (reward time) to approve or reject. */
@Composable
fun pendingApprovalCard(vm: ParentControlViewModel, item: PendingApprovalItem) {
    androidx.compose.material3.Card { PendingApprovalLambda(item, vm).Content() }
}

/**
 * Reuses the badge's RewardLabel content as the approve button's label, invoked with the button's
 * own RowScope.
 */
@Composable
fun RowScope.ApproveButtonLabel(item: PendingApprovalItem) = RewardLabel(item)(this)
