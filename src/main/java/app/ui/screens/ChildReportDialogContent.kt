/*
 * Shows a child's learning report in an alert dialog. The public entry point collects the view
 * model's report state, refreshes it for each profile id, and passes the current value to the
 * private content composable. A null value shows a spinner. Otherwise a scrollable column stacks
 * the optional stats and lesson cards, three metric cards and the recent-session list.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildReportResponse
import vn.ixvavo.app.data.model.formatFirstAttemptBreakdown
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.data.model.ChildProfile

@Composable
private fun ChildReportDialogContent(report: ChildReportResponse?) {
    // A null report means no data yet, so a fixed 100dp box with a centred spinner is shown, and
    // the early return skips the rest of the layout.
    if (report == null) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = AppColors.ProgressIndicator)
        }
        return
    }

    // The column scrolls, so a long session history can be scrolled inside the dialog's text slot.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The stats card is left out entirely when there are no seven-day entries.
        if (report.sevenDaySubjectStats.isNotEmpty()) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                color = AppColors.CardBackground,
                border = BorderStroke(1.dp, AppColors.CardBorder)
            ) {
                SevenDayStatsContent(report)
            }
        }
        // --- THE THREE METRIC CARDS ---
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each card has weight 1f, so the row's width minus the two 8dp gaps is split into
            // three equal columns. Each builder is constructed with the report and then invoked to
            // compose the card body.
            Surface(Modifier.weight(1f), RoundedCornerShape(10.dp), AppColors.InfoBackground) { ChildReportSummaryContent(report)() }
            Surface(Modifier.weight(1f), RoundedCornerShape(10.dp), AppColors.AccentBackground) { PassRateLabel(report)() }
            Surface(Modifier.weight(1f), RoundedCornerShape(10.dp), AppColors.SuccessBackground) { ChildReportAverageScore(report)() }
        }

        // The lesson section appears when either list has entries, so its content can receive one
        // empty list.
        if (report.weakLessons.isNotEmpty() || report.lessonBreakdown.isNotEmpty()) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                color = AppColors.CardBackground,
                border = BorderStroke(1.dp, AppColors.CardBorder)
            ) {
                ChildReportContentLambda(report)()
            }
        }

        Text("Lịch Sử Bài Trắc Nghiệm Gần Đây", color = AppColors.HeadingText, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        if (report.recentSessions.isEmpty()) {
            Text("Bé chưa hoàn thành bài làm nào.", color = AppColors.MutedText, fontSize = 12.sp)
        } else {
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                report.recentSessions.forEach { session ->
                    val breakdown = formatFirstAttemptBreakdown(
                        session.subjectBreakdown,
                        session.retryRounds
                    )
                    // The first-attempt score wins when present. With firstAttemptScore 7 and
                    // totalQuestions 10, the label reads 7/10 plus the first-try note. When it is
                    // null, score is used instead.
                    val scoreLabel = if (session.firstAttemptScore != null) {
                        "Đúng ${session.firstAttemptScore}/${session.totalQuestions} câu (đúng ngay lần đầu)"
                    } else {
                        "Đúng ${session.score}/${session.totalQuestions} câu"
                    }
                    // The background colour marks each session as passed or failed.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        color = if (session.passed) AppColors.SuccessBackground else AppColors.FailureBackground
                    ) {
                        app.ui.screens.RecentLearningSessionRow(
                            session = session,
                            scoreLabel = scoreLabel,
                            breakdown = breakdown,
                        )
                    }
                }
            }
        }
    }
}

/** A child's learning report, loaded when the dialog opens. */
@Composable
fun childReportDialog(vm: ParentControlViewModel, profile: ChildProfile, dismiss: () -> Unit) {
    // Reading through the delegate recomposes the dialog each time the view model's state changes,
    // including back to null.
    val report by vm.childReportState.collectAsState()
    // Keyed on profile.id, the refresh runs on first composition and again only when a different
    // child is shown. It receives the effect's coroutine scope and is cancelled when the dialog
    // leaves composition.
    LaunchedEffect(profile.id) { ChildRefreshSuspendLambda(vm, profile)(this) }
    // An outside tap, back, or the confirm button all end in the same dismiss callback.
    androidx.compose.material3.AlertDialog(
        onDismissRequest = dismiss,
        title = childReportTitle(profile),
        text = { ChildReportDialogContent(report) },
        confirmButton = { androidx.compose.material3.TextButton(onClick = dismiss, content = childReportButtonContent) },
    )
}
