package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import app.ui.theme.AppColors

// Shared composable slots (button labels, icons, field labels) the screens pass as content. Each
// slot reuses the existing body of the same meaning; the few with none are plain texts.

private val cancelLabel: @Composable RowScope.() -> Unit = { Text("Hủy") }
private val closeLabel: @Composable RowScope.() -> Unit = { Text("Đóng") }

object AppComposeCache {
    val bedtimeButtonContent: @Composable RowScope.() -> Unit = SaveCurfewButtonLabel
    val buttonContent: @Composable RowScope.() -> Unit = AddProfileButtonLambda.instance
    val changePinBlock: @Composable RowScope.() -> Unit = { ChangePinRowContent() }
    val deleteAccountBlock: @Composable RowScope.() -> Unit = { with(DeleteAccountButtonComposable) { invoke() } }
    val declineButtonContent: @Composable RowScope.() -> Unit = { Text("Từ chối") }
    val errorBannerButtonContent: @Composable RowScope.() -> Unit = { with(RetryButtonContent.instance) { invoke() } }
    val qrCardButtonContent: @Composable RowScope.() -> Unit = { ParentDeviceButtonLabel.instance(this) }
    val remoteLockButtonContent: @Composable RowScope.() -> Unit = { LockNowButtonLabel() }
    val textButtonContent: @Composable RowScope.() -> Unit = { Text("Đọc tất cả") }
    val trialBannerButtonContent: @Composable RowScope.() -> Unit = { with(BuyVipButtonLabel) { Content() } }
    val upgradeButtonContent: @Composable RowScope.() -> Unit = { VipPurchaseLabel() }
    val deleteChildButtonContent: @Composable RowScope.() -> Unit = { Text("Xóa") }
    val pairingRequestOutlinedButtonContent: @Composable RowScope.() -> Unit = { CancelButtonContent.instance(this) }
    val rotateQrButtonContent: @Composable RowScope.() -> Unit = ChangeCodeButtonContent.instance
    val AutoBadgeContent: @Composable () -> Unit = { ScheduleHintTextContent.instance() }
    val lessonBadgeContent: @Composable () -> Unit = { HintTextComposable() }
    val startTimeLabel: @Composable () -> Unit = { Text("Giờ bắt đầu") }
    val endTimeLabel: @Composable () -> Unit = { Text("Giờ kết thúc") }
    val childNameLabel: @Composable () -> Unit = { Text("Tên của bé") }
    val gradeLabel: @Composable () -> Unit = { Text("Lớp") }
    val dailyQuestionsLabel: @Composable () -> Unit = { Text("Số câu hỏi mỗi ngày") }
    val dailyRewardsLabel: @Composable () -> Unit = { Text("Số lần thưởng mỗi ngày") }
    val rewardMinutesLabel: @Composable () -> Unit = { Text("Số phút thưởng mỗi lần") }
}

object ParentScreensSingletons {
    val previousButtonContent: @Composable () -> Unit = { Icon(Icons.Default.ChevronLeft, "Bé trước") }
    val nextButtonContent: @Composable () -> Unit = { Icon(Icons.Default.ChevronRight, "Bé tiếp theo") }
    val editCardContent: @Composable () -> Unit = { ProgressRowLambda.instance() }
    val lockButtonContent: @Composable () -> Unit = { LocationButtonLabel() }
    // The card's third and fifth buttons open the screen time and the linked devices.
    val unlockButtonContent: @Composable () -> Unit = { ScreenTimeButtonLabel() }
    val quizButtonContent: @Composable () -> Unit = { MenuBookLabelLambda.INSTANCE() }
    val devicesButtonContent: @Composable () -> Unit = {
        Column(Modifier.padding(horizontal = 2.dp, vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(Icons.Default.Devices, null, Modifier.size(16.dp), tint = AppColors.Primary)
            Spacer(Modifier.height(2.dp))
            Text("Thiết Bị", color = AppColors.Primary, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        }
    }
    val lessonButtonContent: @Composable RowScope.() -> Unit = { Text("Tiến độ học") }
}

object ChildDialogTextButtonContent {
    val label: @Composable RowScope.() -> Unit = ViewGuideTextLambda.instance
    val locationPrimaryButtonContent: @Composable RowScope.() -> Unit = LocationPermissionButtonContent
    val locationSecondaryButtonContent: @Composable RowScope.() -> Unit = { LaterButtonLabel() }
    val questionReportButtonContent: @Composable RowScope.() -> Unit = { ConfirmButtonContent() }
    val retryButtonContent: @Composable RowScope.() -> Unit = { with(RetryButtonContent.instance) { invoke() } }
    val PinPlaceholder: @Composable () -> Unit = { Text("Mã PIN") }
    val noteLabel: @Composable () -> Unit = { Text("Ghi chú thêm (không bắt buộc)") }
    val closeIcon: @Composable () -> Unit = { CloseIconContent() }
    val imageLoading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        { LoadingBoxLambda(this, it) }
    val subjectLimitButtonContent: @Composable RowScope.() -> Unit = { OutlinedButtonLabelLambda.INSTANCE(this) }
}

object ComposableSlotsChild {
    val childHomeDialogButtonContent: @Composable RowScope.() -> Unit = closeLabel
    val childQuizLowerButtonContent: @Composable RowScope.() -> Unit = { HomeButtonLabel() }
    val childQuizUpperButtonContent: @Composable RowScope.() -> Unit = { with(UnderstoodButtonLabel) { invoke() } }
}

object ComposableSlotsThird {
    val buttonContent: @Composable RowScope.() -> Unit = { OkButtonLabel()(this) }
    val childProfileInnerButtonContent: @Composable RowScope.() -> Unit = closeLabel
    val childProfileFirstDialogButtonContent: @Composable RowScope.() -> Unit = cancelLabel
    val childProfileSecondDialogButtonContent: @Composable RowScope.() -> Unit = cancelLabel
    val childProfileThirdDialogButtonContent: @Composable RowScope.() -> Unit = cancelLabel
    val parentAccountButtonContent: @Composable RowScope.() -> Unit = cancelLabel
    val unlinkDeviceDialogButtonContent: @Composable RowScope.() -> Unit = cancelLabel
    val parentStoreFirstButtonContent: @Composable RowScope.() -> Unit = { OkButtonLabel()(this) }
    val parentStoreSecondButtonContent: @Composable RowScope.() -> Unit = closeLabel
    val usagePermissionWarningContent: @Composable ColumnScope.() -> Unit = {
        Text(
            "Máy của bé chưa cấp quyền Truy cập dữ liệu sử dụng nên chưa có số liệu thời gian dùng.",
            Modifier.padding(12.dp),
            color = AppColors.NoticeText,
        )
    }
    val permissionMissingContent: @Composable ColumnScope.() -> Unit = { with(ScreenTimePrivacyCard) { invoke() } }
    val unlockConfirmContent: @Composable RowScope.() -> Unit = { ConfirmButtonContent() }
    val primaryDeviceConfirmContent: @Composable RowScope.() -> Unit = { ConfirmButtonContent() }
}

object ComposableLambdas {
    val resetButtonContent: @Composable RowScope.() -> Unit = { ResetButtonContent(this) }
    val cancelButtonContent: @Composable RowScope.() -> Unit = cancelLabel
    val unlockButtonContent: @Composable RowScope.() -> Unit = { Text("Mở khóa") }
}

object AccessibilityDisclosureLambdas {
    val infoCardContent: @Composable () -> Unit = { AccessibilityDisclosureContent() }
    val warningCardContent: @Composable () -> Unit = { AccessibilityPrivacyNotice.instance() }
    val agreeButtonContent: @Composable RowScope.() -> Unit = { with(AgreeButtonContent.instance) { invoke() } }
    val declineButtonContent: @Composable RowScope.() -> Unit = { with(DisagreeButtonContent.instance) { invoke() } }
}

object PinFieldLabels {
    val pinLabel: @Composable () -> Unit = { Text("Mã PIN mới") }
    val confirmPinLabel: @Composable () -> Unit = { Text("Nhập lại mã PIN mới") }
    val oldPinLabel: @Composable () -> Unit = { Text("Mật khẩu tài khoản phụ huynh") }
}

val PinFieldLabel: @Composable () -> Unit = { Text("Mã PIN phụ huynh") }
val PasswordFieldLabel: @Composable () -> Unit = { Text("Mật khẩu") }
val CHILD_TEXT_BUTTON_CONTENT: @Composable RowScope.() -> Unit = { Text("Lưu") }

object SettingsUiComposableCache {
    val emptyStateButtonContent: @Composable RowScope.() -> Unit = { AddChildLabel() }
}

object TabSingletons {
    val secondTabIcon: @Composable () -> Unit = { HistoryIconComposable() }
}

object ParentScreensLambdas {
    val approveButtonLabel: @Composable RowScope.() -> Unit = { ButtonLabelComposable() }
}

object ParentScreensComposables {
    val accountButtonContent: @Composable RowScope.() -> Unit = LogoutButtonContent
}

object ChildScreensComposables {
    val unpairButtonContent: @Composable RowScope.() -> Unit = { UnpairButtonContent() }
}

// The dismiss and back buttons of the dialogs and top bars (DialogButtonLambda).
val disclaimerButtonContent: @Composable RowScope.() -> Unit = { with(UnderstoodButtonLabel) { invoke() } }
val selfUnpairButtonContent = cancelLabel
val emergencyPinButtonContent = cancelLabel
val maintenancePinButtonContent = cancelLabel
val addChildButtonContent = cancelLabel
val deleteChildButtonContent = cancelLabel
val rotateQrButtonContent = cancelLabel
val primaryDeviceButtonContent = cancelLabel
val lessonPickerButtonContent = closeLabel
val lessonProgressButtonContent = closeLabel
val childReportButtonContent = closeLabel
val protectionEventsButtonContent = closeLabel
val notificationCenterButtonContent = closeLabel
val oemGuideButtonContent: @Composable RowScope.() -> Unit = { with(UnderstoodButtonLabel) { invoke() } }
val locationJourneyNavigationIcon: @Composable () -> Unit = { BackIconContent.instance() }
val screenTimeNavigationIcon: @Composable () -> Unit = BackNavigationIcon
