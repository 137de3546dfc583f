package app.ui.screens

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.child.viewmodel.ActionSuccess
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.Error
import app.child.viewmodel.PairedHome
import app.child.viewmodel.QuizSessionActive
import app.child.viewmodel.UiState
import app.child.viewmodel.WaitingApproval
import app.child.viewmodel.reportSubmitCoroutine
import app.ui.theme.AppColors
import com.journeyapps.barcodescanner.ScanContract
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import vn.ixvavo.app.data.model.Grant
import vn.ixvavo.app.data.model.RewardResultModel
import vn.ixvavo.app.data.model.SubjectInfo
import vn.ixvavo.app.data.model.SubmitQuizResponse

// The child phone's screens, built from the existing bodies; the router (MainActivityContent)
// picks one by the child view model's state.

private val whiteCard @Composable get() = CardDefaults.cardColors(containerColor = Color.White)

/** The pairing token in a scanned QR: its `token` parameter, or the whole text. */
fun extractToken(contents: String): String =
    runCatching { Uri.parse(contents.trim()).getQueryParameter("token") }.getOrNull()?.takeIf { it.isNotBlank() }
        ?: contents.trim()

/** Verification of a PIN ended: the dialog's loading state ends. */
class ContentState(private val kind: Int, private val loading: androidx.compose.runtime.MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        loading.value = false
    }
}

/** Pairing: scan the parent's QR, or scan again after the parent changed phones. */
@Composable
fun ChildPairingScreen(vm: ChildViewModel, onPair: () -> Unit) {
    val state = vm.uiState.collectAsState().value
    val rescan = vm.needsRescan.collectAsState().value
    val scanner = rememberLauncherForActivityResult(ScanContract(), ScanResultHandler(vm, 0))
    @Suppress("UNCHECKED_CAST")
    val scan = remember(scanner, rescan) { ScanLauncherAction(scanner as ActivityResultLauncher<Any>, if (rescan) 1 else 2) }
    BackHandler { onPair() }
    // After a scan the phone waits here for the parent's answer.
    if (state is WaitingApproval) return ChildWaitingApprovalScreen(vm, state)
    Column(
        Modifier.fillMaxSize().background(AppColors.ScreenBackground).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        if (rescan) RescanHint()
        Button(onClick = scan, modifier = Modifier.fillMaxWidth()) {
            if (rescan) ScanQrButtonContentSlot(this) else Text("QUÉT MÃ QR CỦA BA MẸ", fontWeight = FontWeight.Bold)
        }
        if (state is Error) Text(state.message, color = AppColors.ErrorText, fontSize = 13.sp)
    }
}

/** Waiting for the parent's answer; cancel drops the request. */
@Composable
fun ChildWaitingApprovalScreen(vm: ChildViewModel, waiting: WaitingApproval) {
    Column(
        Modifier.fillMaxSize().background(AppColors.ScreenBackground).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        CircularProgressIndicator()
        ApprovalCodeText(waiting)()
        OutlinedButton(onClick = { PermissionStateLambda(vm, 2)() }) { CancelButtonContent.instance(this) }
    }
}

/** The child home: the home and history tabs over [childMainTabBody]. */
@Composable
fun ChildMainTabView(vm: ChildViewModel, home: PairedHome, onLeaveChild: () -> Any, onChangeDeviceName: () -> Any) {
    val selectedTab = remember { mutableStateOf(0) }
    // A message (a wrong PIN, a refused start, the emergency unlock) shows as a toast over the home.
    val context = LocalContext.current
    val state = vm.uiState.collectAsState().value
    LaunchedEffect(state) {
        if (state is Error) errorToast(context)(state.message)
        if (state is ActionSuccess) messageToast(context)(state.message)
    }
    Scaffold(
        bottomBar = { ChildTabBarLambda(selectedTab)() },
        content = childMainTabBody(home, vm, onLeaveChild, onChangeDeviceName, selectedTab),
    )
}

/** The study history: the report's summary and recent sets. */
@Composable
fun ChildHistoryTab(uiState: UiState) {
    val vm: ChildViewModel = viewModel()
    @Suppress("UNCHECKED_CAST")
    androidx.compose.runtime.LaunchedEffect(uiState, block = ViewModelLoadEffect(vm, null) as suspend CoroutineScope.() -> Unit)
    val report = vm.childReport.collectAsState().value
    val loaded = vm.reportLoaded.collectAsState()
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item { ReportSummaryRow(report?.summary)(this) }
        if (report == null || report.recentSessions.isEmpty()) item { HistoryEmptyOrLoading(loaded)(this) }
        else items(report.recentSessions) { RecentSessionItem(it) }
    }
}

/**
 * A quiz session: the question, its options, previous and next, and on the last
 * question the submit; the close icon asks whether to pause. Back is the activity's (the previous
 * question).
 */
@Composable
fun ChildQuizScreen(vm: ChildViewModel, state: QuizSessionActive) {
    val question = state.questions.getOrNull(state.currentIndex) ?: return
    val context = LocalContext.current
    val chosen = (state.userAnswers[question.id] as? JsonPrimitive)?.contentOrNull
    val isLast = state.currentIndex >= state.questions.lastIndex
    val score = remember(question.id) { mutableStateOf(0) }
    val selected = remember(question.id) { mutableStateOf(emptyList<String>()) }
    val checked = remember(question.id) { mutableStateOf(false) }
    val preview = remember { mutableStateOf<String?>(null) }
    val pause = remember { mutableStateOf<Any?>(false) }
    val report = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().background(AppColors.ScreenBackground).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { pause.value = true }) { CloseIconLambda.instance() }
            if (state.isMasteryRetry) RetryLabelContent(state)
        }
        Card(Modifier.fillMaxWidth(), colors = whiteCard) {
            ChildQuizQuestion(question, "Câu ${state.currentIndex + 1}/${state.questions.size}", false,
                question.media.firstOrNull { it.url.isNotBlank() }, score, selected, checked, preview)
        }
        question.getOptionStrings().forEachIndexed { i, option ->
            Card(
                Modifier.fillMaxWidth().clickable { vm.updateAnswer(question.id, JsonPrimitive(option)) },
                colors = whiteCard,
                border = if (option == chosen) BorderStroke(2.dp, AppColors.Primary) else null,
            ) { QuizAnswerOption(('A' + i).toString(), option, null, option == chosen) }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            if (state.currentIndex > 0) OutlinedButton(onClick = { PermissionStateLambda(vm, 1)() }) { PreviousQuestionLabel() }
            Button(onClick = ActionLambda(0, isLast, vm), enabled = chosen != null, modifier = Modifier.weight(1f)) {
                Text(if (isLast) "Nộp bài" else "Câu tiếp →", fontWeight = FontWeight.Bold)
            }
        }
        TextButton(onClick = { report.value = true }) { Text("Báo câu sai") }
    }
    preview.value?.let { url -> questionImagePreview(url) { preview.value = null } }
    if (report.value) {
        QuestionReportDialog(question.id, { report.value = false }) { reason, note ->
            val childId = vm.storage.getChildId().orEmpty()
            vm.viewModelScope.launch {
                vm.reportSubmitCoroutine(childId, question.id, listOfNotNull(reason, note).joinToString(": ")) { ok, message ->
                    report.value = false
                    if (ok) messageToast(context)("Đã gửi báo cáo") else errorToast(context)(message ?: "Gửi báo cáo thất bại.")
                }
            }
        }
    }
    if (pause.value == true) {
        AlertDialog(
            onDismissRequest = { pause.value = false },
            title = { PauseLessonTitle() },
            confirmButton = { ScreenButtonLambda(2, pause).Content() },
            dismissButton = {
                OutlinedButton(onClick = { pause.value = false; PermissionStateLambda(vm, 0)() }) { OutlinedButtonLabelLambda.INSTANCE(this) }
            },
        )
    }
}

/** The result of a submitted quiz: the score, the revealed answers, home or go on. */
@Composable
fun ChildResultScreen(result: SubmitQuizResponse?, onPlayAgain: (() -> Any)?, onLeave: (() -> Any)?) {
    if (result == null) return
    val preview = remember { mutableStateOf<String?>(null) }
    val retry = !result.retryQuestions.isNullOrEmpty()
    Column(
        Modifier.fillMaxSize().background(AppColors.ScreenBackground).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Card(Modifier.fillMaxWidth(), colors = whiteCard) { QuizResultContent(result, result.passed)() }
        if (!result.passed) ReviewHintTextContent.instance()
        result.revealed.orEmpty().forEachIndexed { i, revealed ->
            Card(Modifier.fillMaxWidth(), colors = whiteCard) { ChildResultLambda(revealed, i, preview)() }
        }
        Button(onClick = { onLeave?.invoke() }, modifier = Modifier.fillMaxWidth()) {
            Text(if (retry) "Làm lại vòng ${result.retryRound}" else "Bắt đầu làm bài", fontWeight = FontWeight.Bold)
        }
        OutlinedButton(onClick = { onPlayAgain?.invoke() }, modifier = Modifier.fillMaxWidth()) { HomeButtonLabel() }
    }
    preview.value?.let { url -> questionImagePreview(url) { preview.value = null } }
}

/** The phone unlocked after a passed quiz. */
@Composable
fun ChildAutoUnlockedCelebrationScreen(reward: RewardResultModel?, grant: Grant?, onContinue: (() -> Any)?) {
    val until = (reward?.expiresAt ?: grant?.expiresAt)?.let {
        runCatching { DateTimeFormatter.ofPattern("HH:mm dd/MM").withZone(ZoneId.systemDefault()).format(Instant.parse(it)) }.getOrNull()
    }.orEmpty()
    Column(
        Modifier.fillMaxSize().background(AppColors.ScreenBackground).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        ChildAutoUnlockCelebrationContent(until, reward ?: RewardResultModel(unlocked = true))()
        Button(onClick = { onContinue?.invoke() }, modifier = Modifier.fillMaxWidth()) { HomeButtonLabel() }
    }
}

/** A subject's daily limit is reached: pick another subject with turns left. */
@Composable
fun childSubjectLimitExceededDialog(message: String, available: List<SubjectInfo>, onPickSubject: (Any?) -> Any?, onDismiss: () -> Any) {
    AlertDialog(
        onDismissRequest = { onDismiss() },
        title = { SubjectBannerSingleton.INSTANCE() },
        text = { ChildSubjectLimitContent(message, available, onPickSubject) },
        confirmButton = { OutlinedButton(onClick = { onDismiss() }, content = ChildDialogTextButtonContent.subjectLimitButtonContent) },
    )
}

/** One subject the child can still pick today. */
@Composable
fun SubjectCardContent(subject: SubjectInfo) {
    Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("${subject.icon.orEmpty()} ${subject.name}".trim(), Modifier.weight(1f), fontWeight = FontWeight.SemiBold, color = AppColors.TextPrimary)
        Text("Còn ${subject.remainingToday} câu", color = AppColors.TextSecondary, fontSize = 12.sp)
    }
}

/** Accessibility was turned off: turn it on again, or pair again. */
@Composable
fun ChildAccessibilityBlockedScreen(vm: ChildViewModel, onEnableAccessibility: () -> Any, onPairDifferent: () -> Any) {
    BackHandler {}
    Column(
        Modifier.fillMaxSize().background(AppColors.ScreenBackground).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = AppColors.ErrorBackground)) {
            AccessibilityNoticeContent { onEnableAccessibility() }()
        }
        TextButton(onClick = { onPairDifferent() }, modifier = Modifier.align(Alignment.CenterHorizontally)) { with(UnderstoodButtonLabel) { invoke() } }
    }
}

/** Unpair this phone with the parent's 4-digit PIN. */
@Composable
fun childSelfUnpairDialog(onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    val pin = remember { mutableStateOf("") }
    val error = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Gỡ ghép nối (PIN phụ huynh)", fontWeight = FontWeight.Bold) },
        text = { ChildSelfUnpairDialogContent(pin, error) },
        confirmButton = {
            Button(onClick = { if (pin.value.length == 4) onConfirm(pin.value) else error.value = true }) { ConfirmButtonContent() }
        },
        dismissButton = { DialogButtonLambda(1, onDismiss)() },
    )
}

/** The parent's PIN opens every app for 30 minutes. */
@Composable
fun emergencyPinDialog(onDismiss: () -> Unit, handler: PinInputHandler) {
    val pin = remember { mutableStateOf("") }
    val verifying = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { UnlockEmergencyTitle() },
        text = {
            OutlinedTextField(
                value = pin.value,
                onValueChange = { pin.value = it.filter(Char::isDigit).take(6) },
                label = PinFieldLabel,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true,
            )
        },
        confirmButton = {
            Button(onClick = { handler(pin.value); onDismiss() }, enabled = !verifying.value) { ButtonLabelContent(1, verifying)(this) }
        },
        dismissButton = { DialogButtonLambda(2, onDismiss)() },
    )
}

/** One protection permission: granted, or a button to its settings page. */
@Composable
fun PermissionCheckItemRow(title: String, desc: String, granted: Boolean, btnText: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Column(Modifier.weight(1f)) {
            Text(title, color = AppColors.TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            Text(desc, color = AppColors.TextSecondary, fontSize = 12.sp)
        }
        if (granted) Text("✓", color = AppColors.Success, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        else OutlinedButton(onClick = onClick, shape = RoundedCornerShape(10.dp)) { Text(btnText, fontSize = 12.sp) }
    }
}

/** The question's number chip. */
@Composable
fun ChildQuizLabel(title: String) =
    Text(title, Modifier.padding(horizontal = 10.dp, vertical = 4.dp), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
