/*
 * Builds one child's card for the parent screen as a Compose layout. The card shows a header with
 * the child's name, grade and navigation arrows, a status panel, an optional remote-lock line, an
 * edit row, an optional daily-quiz card, a row of five actions, the linked devices and a lesson
 * button. All data and callbacks come in through the constructor, and calling the instance runs
 * the single composable `invoke`. The caller owns the three `MutableState<Boolean>` flags and the
 * caller's composition reacts to them. Clicks here only set those flags or call the supplied
 * lambdas. Strings derived from inputs are computed once per recomposition, or cached with
 * `remember` where keys are given.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import app.child.viewmodel.ParentControlViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import vn.ixvavo.app.data.model.ChildDailyQuizSummary
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.DeviceItem
import vn.ixvavo.app.data.model.Grant

/**
 * Holds everything the card needs as private constructor values, so the card stays stateless apart
 * from the passed-in `MutableState` holders. `devices` is the list rendered under the
 * linked-devices heading. `expandedState` and `removeState` are set by the status toggle.
 * `confirmState` and `removeConfirmState` are only forwarded to each device card.
 */
class ChildProfileCardContent(
    private val grant: Grant?,
    private val isOpen: Boolean,
    private val profile: ChildProfile,
    private val devices: ArrayList<DeviceItem>,
    private val onEdit: () -> Unit,
    private val onLesson: () -> Unit,
    private val onPrevious: () -> Unit,
    private val onNext: () -> Unit,
    private val expiryPrefix: String,
    private val expandedState: MutableState<Boolean>,
    private val onQuiz: () -> Unit,
    private val lockAction: ChildSelectAction,
    private val unlockAction: ChildSelectAction,
    private val onDevices: () -> Unit,
    private val removeState: MutableState<Boolean>,
    private val viewModel: ParentControlViewModel,
    private val confirmState: MutableState<Boolean>,
    private val onRemoveDevice: (DeviceItem) -> Unit,
    private val removeConfirmState: MutableState<Boolean>,
) {
    /**
     * Declared as `operator fun invoke`, so a constructed instance is called like a composable
     * function, for example `ChildProfileCardContent(...)()`, from inside a composition.
     */
    @Composable
    operator fun invoke() {

                // The outer column puts 12dp between every direct child. Any conditional section
                // below that is skipped also removes its gap.
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The header row pushes the identity group to the start and the arrow pair to
                    // the end through `SpaceBetween`.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The 44dp circle is clipped before the background is drawn, so the
                            // pale fill takes the circular shape.
                            Box(
                                modifier = Modifier
                                    .size(44.dp)
                                    .clip(CircleShape)
                                    .background(AppColors.PrimaryPale),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text("👦", fontSize = 22.sp)
                            }
                            Column {
                                Text(
                                    text = this@ChildProfileCardContent.profile.displayName,
                                    color = AppColors.TextPrimary,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                                // The grade is interpolated as-is after the fixed label. A null
                                // grade would print literally as "null" in the text.
                                Text(
                                    text = "Khối Lớp ${this@ChildProfileCardContent.profile.grade}",
                                    color = AppColors.TextSecondary,
                                    fontSize = 13.sp,
                                )
                            }
                        }
                        // The previous and next arrows only forward to the caller's `onPrevious`
                        // and `onNext`. Deciding which profile to show next happens outside this
                        // card.
                        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            IconButton(
                                onClick = this@ChildProfileCardContent.onPrevious,
                                content = ParentScreensSingletons.previousButtonContent,
                            )
                            IconButton(
                                onClick = this@ChildProfileCardContent.onNext,
                                content = ParentScreensSingletons.nextButtonContent,
                            )
                        }
                    }

                    // Appends a relative day hint ("today" / "tomorrow") to the expiry time
                    val expiryTimeStr = remember(
                        this@ChildProfileCardContent.grant?.expiresAt,
                    ) {
                        // Starts from the caller's prefix. Every failure path below leaves exactly
                        // this prefix as the result.
                        var text = this@ChildProfileCardContent.expiryPrefix
                        try {
                            // The zone is fixed rather than taken from the device, so "today" and
                            // "tomorrow" are judged on the same calendar wherever the phone is
                            // set. For example, an instant at 20:00 UTC lands at 03:00 the next
                            // day in this zone.
                            val userZone = ZoneId.of("Asia/Ho_Chi_Minh")
                            // `Instant.parse` needs ISO-8601 text with an offset or `Z`. With no
                            // grant, or no `expiresAt`, it receives null and throws, and the empty
                            // catch keeps the plain prefix.
                            val instant = java.time.Instant.parse(this@ChildProfileCardContent.grant?.expiresAt)
                            val zonedDateTime = instant.atZone(userZone)
                            val now = java.time.LocalDate.now(userZone)
                            val expiryDate = zonedDateTime.toLocalDate()
                            // Both sides are local dates in the same zone, so the comparison
                            // ignores clock time. An expiry at 23:59 local tonight still counts as
                            // today.
                            if (expiryDate == now) {
                                text += " hôm nay"
                            } else if (expiryDate == now.plusDays(1)) {
                                // For tomorrow, the hour splits the suffix. An expiry at 09:30
                                // local tomorrow gets the morning wording, while one at 15:00 gets
                                // the general tomorrow wording. Dates two or more days ahead, or
                                // in the past, get no suffix.
                                text += if (zonedDateTime.hour < 12) " sáng mai" else " ngày mai"
                            }
                        } catch (e: Exception) {
                        }
                        // The last expression of the `remember` block is the cached value. It is
                        // recomputed only when `expiresAt` changes, not when the clock crosses
                        // midnight.
                        text
                    }

                    // When the device is open, the status embeds the expiry text computed above.
                    // When it is closed, the expiry is ignored and the lock reason is shown
                    // instead.
                    val statusText = if (this@ChildProfileCardContent.isOpen) {
                        "Máy đang mở tới $expiryTimeStr"
                    } else {
                        // The explicit status codes are checked first. For any other status, or a
                        // null `currentStatus`, the `curfewActive` flag decides between the curfew
                        // wording and the plain locked wording.
                        when (this@ChildProfileCardContent.profile.currentStatus?.status) {
                            "HARD_LOCKED" -> "Máy đang khoá (khoá khẩn cấp)"
                            "CURFEW_ACTIVE" -> "Máy đang khoá (giờ giới nghiêm)"
                            else -> if (this@ChildProfileCardContent.profile.currentStatus?.curfewActive == true) "Máy đang khoá (giờ giới nghiêm)" else "Máy đang khoá"
                        }
                    }
                    val daily: ChildDailyQuizSummary? = this@ChildProfileCardContent.profile.dailyQuiz

                    // A summary with `dailyTotal` of 0 is treated the same as no summary. With
                    // done 3 and total 5 the text reads "(3/5 câu)". With done 5 or more and total
                    // 5 the finished wording is used, so overshoot still counts as done.
                    val homeworkProgress: String? = if (daily != null && daily.dailyTotal > 0) {
                        if (daily.done >= daily.dailyTotal) {
                            "Hôm nay bé đã xong bộ đề ${daily.dailyTotal} câu"
                        } else {
                            "Chưa xong bộ đề hôm nay (${daily.done}/${daily.dailyTotal} câu)"
                        }
                    } else if (!this@ChildProfileCardContent.isOpen) {
                        "Chưa đặt bộ đề mỗi ngày"
                    } else {
                        // Null means "show no homework line". This happens only when the device is
                        // open and there is no active daily quiz.
                        null
                    }

                    // Background and border colors switch together on `isOpen`, giving the open
                    // and locked states distinct panels.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        color = Color(if (this@ChildProfileCardContent.isOpen) 0xFFECFDF5 else 0xFFFEF2F2),
                        border = BorderStroke(
                            1.dp,
                            Color(if (this@ChildProfileCardContent.isOpen) 0xFFA7F3D0 else 0xFFFECACA)
                        ),
                    ) {
                        // The status panel receives `expandedState` itself, not its value, so it
                        // can both read the flag and change it.
                        StatusCardContent(this@ChildProfileCardContent.isOpen, statusText, homeworkProgress, this@ChildProfileCardContent.expandedState)
                    }
                    // The result is cached on the last remote-lock time and the device list.
                    // `remember` compares keys with `equals`, and `ArrayList` equality is
                    // element-wise, so an equal list with new identity does not recompute.
                    val remoteLockStatus: Pair<Boolean, String>? = remember(
                        this@ChildProfileCardContent.profile.lastRemoteLockAt,
                        this@ChildProfileCardContent.devices,
                    ) {
                        // Only devices whose `childId` matches this profile's `id` are passed to
                        // the resolver. The resolver gets a fresh `ArrayList` copy of the filtered
                        // result.
                        val linkedDevices = this@ChildProfileCardContent.devices.filter { it.childId == this@ChildProfileCardContent.profile.id }
                        resolveRemoteLockStatus(this@ChildProfileCardContent.profile.lastRemoteLockAt, ArrayList(linkedDevices))
                    }
                    // A null pair hides the row. Otherwise `first` selects the applied or pending
                    // icon, tint and text, and `second` is placed after "lúc" in the message.
                    if (remoteLockStatus != null) {
                        val isApplied = remoteLockStatus.first
                        val deviceName = remoteLockStatus.second
                        Row(
                            modifier = Modifier.padding(horizontal = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                imageVector = if (isApplied) Icons.Filled.CheckCircle else Icons.Filled.Schedule,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = if (isApplied) AppColors.SuccessIcon else AppColors.WarningIcon,
                            )
                            Text(
                                text = if (isApplied) {
                                    "Máy bé đã khoá lúc $deviceName ✓"
                                } else {
                                    "Đã gửi lệnh khoá lúc $deviceName – đang chờ máy bé xác nhận…"
                                },
                                color = if (isApplied) AppColors.SuccessText else AppColors.WarningText,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                    // The whole edit row is clickable and calls `onEdit`. Its fill is the info
                    // background color rebuilt from its packed value at 60% alpha.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { this@ChildProfileCardContent.onEdit.invoke() },
                        shape = RoundedCornerShape(10.dp),
                        color = Color(AppColors.InfoBackground.value).copy(alpha = 0.6f),
                        border = BorderStroke(1.dp, AppColors.infoBorder),
                        content = ParentScreensSingletons.editCardContent,
                    )
                    // `takeIf` drops summaries with no questions, matching the `dailyTotal > 0`
                    // rule used for `homeworkProgress` above.
                    val activeQuiz = this@ChildProfileCardContent.profile.dailyQuiz?.takeIf { it.dailyTotal > 0 }
                    if (activeQuiz != null) {
                        // Uses the same `>=` rule as the homework line, so the card and the status
                        // panel agree on completion.
                        val isDone = activeQuiz.done >= activeQuiz.dailyTotal
                        Surface(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { this@ChildProfileCardContent.onQuiz.invoke() },
                            shape = RoundedCornerShape(12.dp),
                            color = AppColors.CardBackground,
                            border = BorderStroke(1.dp, AppColors.CardBorder),
                            content = {
                                DailyQuizCardContent(isDone, activeQuiz)
                            },
                        )
                        // The spacer is itself a column item, so it adds 10dp on top of the 12dp
                        // gaps on each side. That leaves 34dp between the quiz card and the action
                        // row.
                        Spacer(Modifier.height(10.dp))
                    }
                    // Each of the five action surfaces uses `weight(1f)`, so the row splits its
                    // width equally after the four 5dp gaps.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                    ) {
                        // The toggle sets `expandedState` when the device is open and
                        // `removeState` when it is locked. Neither flag is reset here, so clearing
                        // it is left to whoever observes it.
                        Surface(
                            modifier = Modifier
                                .weight(1f)
                                .clickable {
                                    if (this@ChildProfileCardContent.isOpen) {
                                        this@ChildProfileCardContent.expandedState.value = true
                                    } else {
                                        this@ChildProfileCardContent.removeState.value = true
                                    }
                                },
                            shape = RoundedCornerShape(10.dp),
                            color = if (this@ChildProfileCardContent.isOpen) AppColors.toggleActiveBackground else AppColors.PrimaryPale,
                            content = {
                                StatusToggleButtonContent(this@ChildProfileCardContent.isOpen)
                            },
                        )
                        // The lock and unlock buttons call the supplied `ChildSelectAction`
                        // instances, with no condition on the current open or locked status.
                        Surface(
                            modifier = Modifier
                                .weight(1f)
                                .clickable { this@ChildProfileCardContent.lockAction.invoke() },
                            shape = RoundedCornerShape(10.dp),
                            color = AppColors.lockButtonBackground,
                            content = ParentScreensSingletons.lockButtonContent,
                        )
                        Surface(
                            modifier = Modifier
                                .weight(1f)
                                .clickable { this@ChildProfileCardContent.unlockAction.invoke() },
                            shape = RoundedCornerShape(10.dp),
                            color = AppColors.unlockButtonBackground,
                            content = ParentScreensSingletons.unlockButtonContent,
                        )
                        // This button calls the same `onQuiz` as the daily-quiz card above, so
                        // both entry points lead to one handler.
                        Surface(
                            modifier = Modifier
                                .weight(1f)
                                .clickable { this@ChildProfileCardContent.onQuiz.invoke() },
                            shape = RoundedCornerShape(10.dp),
                            color = AppColors.InfoBackground,
                            content = ParentScreensSingletons.quizButtonContent,
                        )
                        Surface(
                            modifier = Modifier
                                .weight(1f)
                                .clickable { this@ChildProfileCardContent.onDevices.invoke() },
                            shape = RoundedCornerShape(10.dp),
                            color = AppColors.PrimaryPale,
                            content = ParentScreensSingletons.devicesButtonContent,
                        )
                    }
                    // The heading counts every entry in `devices`. No filtering by `childId` is
                    // applied here, unlike the remote-lock lookup above.
                    if (this@ChildProfileCardContent.devices.isNotEmpty()) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            Text(
                                text = "Thiết bị liên kết (${this@ChildProfileCardContent.devices.size}):",
                                color = AppColors.TextLabel,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                            for (device in this@ChildProfileCardContent.devices) {
                                // The platform is lowercased before matching, so "iOS" and
                                // "iPadOS" both match. A null platform gives a null lookup that is
                                // not in the list, so `isIos` is false.
                                val isIos = listOf("ios", "ipados")
                                    .contains(device.platform?.lowercase())
                                // The battery warning needs a known manufacturer and an explicit
                                // `false` for `batteryOptIgnored`. A null value for that flag does
                                // not trigger it.
                                val showBatteryWarning =
                                    !device.isApple() && device.manufacturer != null && device.batteryOptIgnored == false
                                Surface(
                                    modifier = Modifier.fillMaxWidth(),
                                    shape = RoundedCornerShape(12.dp),
                                    color = AppColors.CardBackground,
                                    border = BorderStroke(1.dp, AppColors.CardBorder),
                                    content = {
                                        LinkedDeviceCardContent(showBatteryWarning, device, this@ChildProfileCardContent.viewModel, this@ChildProfileCardContent.confirmState, isIos, this@ChildProfileCardContent.onRemoveDevice, this@ChildProfileCardContent.removeConfirmState)
                                    },
                                )
                            }
                        }
                    } else {
                        // Shown only for an empty device list, in place of the heading and device
                        // cards.
                        Text(
                            text = "Chưa liên kết máy nào. Dùng máy con quét mã QR phía trên để ghép nối nhé.",
                            color = AppColors.TextHint,
                            fontSize = 13.sp,
                        )
                    }
                    // The lesson button sits last and spans the full width at a fixed 40dp height.
                    // Its click is forwarded to `onLesson`.
                    OutlinedButton(
                        onClick = { this@ChildProfileCardContent.onLesson.invoke() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.outlineContent),
                        border = BorderStroke(1.dp, AppColors.OutlineBorder),
                        content = ParentScreensSingletons.lessonButtonContent,
                    )
                }

    }
}
