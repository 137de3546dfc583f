package app.ui.screens

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import api.ApiConfig
import api.IxvaVoApiClient
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.DailyTargetReached
import app.child.viewmodel.PairedHome
import app.child.viewmodel.QuizAutoUnlocked
import app.child.viewmodel.QuizCompleted
import app.child.viewmodel.QuizSessionActive
import app.child.viewmodel.SubjectLimitExceeded
import app.child.viewmodel.WaitingApproval
import app.child.viewmodel.UiState
import app.data.parse.RemoteApi
import app.guard.PolicyEnforcer
import app.storage.SecureStorage
import backend.StandInBackend
import com.google.zxing.client.android.Intents
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import vn.ixvavo.app.IxvaVoAccessibilityService
import vn.ixvavo.app.service.LocationTrackingService

/**
 * The child phone's screens with the real ChildViewModel against the stand-in backend, driven by
 * their texts; the parent's side is played over HTTP.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChildScreensTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var backend: StandInBackend
    private lateinit var app: Application
    private lateinit var vm: ChildViewModel
    private lateinit var parentToken: String
    private lateinit var familyId: String
    private lateinit var childId: String
    private val prefs get() = SecureStorage.getInstance(app).prefs

    @Before
    fun setUp() {
        backend = StandInBackend()
        ApiConfig.baseUrl = "http://127.0.0.1:${backend.start()}/api"
        app = ApplicationProvider.getApplicationContext()
        SecureStorage.instance = null
        IxvaVoApiClient.instance = null
        RemoteApi.instance = null
        PolicyEnforcer.instance = null
        // Preferences outlive a test here: start with no stored session.
        SecureStorage.getInstance(app).prefs.edit().clear().commit()
        IxvaVoAccessibilityService.isRunning = false
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val login = parent("POST", "/auth/register", buildJsonObject { put("email", "me@home.vn"); put("password", "secret1"); put("displayName", "Mẹ") })
        parentToken = login["accessToken"]!!.jsonPrimitive.content
        familyId = login["parent"]!!.jsonObject["familyId"]!!.jsonPrimitive.content
        parent("PUT", "/families/$familyId/pin", buildJsonObject { put("newPin", "2468"); put("password", "secret1") })
        childId = parent("POST", "/families/$familyId/children", buildJsonObject { put("displayName", "Bin"); put("grade", 5) })
            .getValue("child").jsonObject["id"]!!.jsonPrimitive.content
    }

    @After
    fun tearDown() = backend.stop()

    private fun parent(method: String, path: String, body: JsonObject? = null): JsonObject {
        val c = URL(ApiConfig.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (::parentToken.isInitialized) c.setRequestProperty("Authorization", "Bearer $parentToken")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        val envelope = Json.parseToJsonElement(text).jsonObject
        return (envelope["data"] ?: envelope["error"])!!.jsonObject
    }

    /** The child screens as the app's router (MainActivityContent) picks them by state. */
    @Composable
    private fun ChildApp(onDisclosure: () -> Unit = {}) {
        when (val s = vm.uiState.collectAsState().value) {
            is QuizCompleted -> ChildResultScreen(s.result, { vm.reconnectChild() }, { vm.startQuiz(null) })
            is QuizAutoUnlocked -> ChildAutoUnlockedCelebrationScreen(s.reward, s.grant) { vm.reconnectChild() }
            is QuizSessionActive -> ChildQuizScreen(vm, s)
            is SubjectLimitExceeded -> childSubjectLimitExceededDialog(s.message, s.availableSubjects, { vm.startQuiz(it as String) }, { vm.reconnectChild() })
            is DailyTargetReached -> childDailyDoneScreen(s.message, s.total, s.done) { vm.reconnectChild() }
            else -> vm.homeShown(s)?.let { ChildMainTabView(vm, it, onDisclosure) {} } ?: ChildPairingScreen(vm) {}
        }
    }

    /** What the test shows instead of the child app, once set. */
    private val other = mutableStateOf<(@Composable () -> Unit)?>(null)

    private fun start(onDisclosure: () -> Unit = {}) {
        vm = ViewModelProvider(compose.activity)[ChildViewModel::class.java]
        compose.setContent { other.value?.invoke() ?: ChildApp(onDisclosure) }
    }

    /** Runs the main looper (view model coroutines, delays) until [done] holds; IO runs meanwhile. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return
            check(System.currentTimeMillis() < end) { "still ${vm.uiState.value}" }
            Thread.sleep(5)
        }
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun node(text: String): SemanticsNodeInteraction {
        until { shows(text) }
        return compose.onAllNodesWithText(text, substring = true).onFirst()
    }

    /** Taps the node showing exactly [text], or else the first that contains it. */
    private fun tap(text: String) {
        val exact = compose.onAllNodesWithText(text)
        val n = if (exact.fetchSemanticsNodes().isNotEmpty()) exact.onFirst() else node(text)
        try { n.performScrollTo() } catch (_: AssertionError) { }
        n.performClick()
    }

    private fun type(text: String) = compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement(text)

    private fun qrUrl() = parent("POST", "/families/$familyId/parent-qr", buildJsonObject { put("installId", "parent-phone") })["qrUrl"]!!.jsonPrimitive.content

    /** Taps the scan button and hands the scanner's answer back to the screen. */
    private fun scan(contents: String) {
        tap("QUÉT MÃ QR CỦA BA MẸ")
        val activity = shadowOf(compose.activity)
        val request = activity.nextStartedActivityForResult
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, contents))
    }

    /** Pairs through the screens: scan, wait, the parent approves, the home shows. */
    private fun pair() {
        scan(qrUrl())
        node("Mã yêu cầu: #")
        val waiting = vm.uiState.value as WaitingApproval
        parent("POST", "/pairing-requests/${waiting.requestId}/decision", buildJsonObject { put("decision", "APPROVE"); put("childId", childId) })
        until { vm.uiState.value is PairedHome }
        node("Hoàn thành bài học để được mở khoá")
        until { vm.viewModelScope.coroutineContext.job.children.none { it.isActive } }
    }

    private fun answer(questionText: String) = backend.bank.questions.first { it.body == questionText }.answer

    /** Answers the quiz on screen, rightly or with another option, and submits it. */
    private fun answerQuiz(right: Boolean) {
        until { vm.uiState.value is QuizSessionActive }
        while (true) {
            val quiz = vm.uiState.value as QuizSessionActive
            val q = quiz.questions[quiz.currentIndex]
            val options = q.getOptionStrings()
            tap(if (right) answer(q.body) else options.first { it != answer(q.body) })
            if (quiz.currentIndex == quiz.questions.lastIndex) return tap("Nộp bài")
            tap("Câu tiếp →")
            until { (vm.uiState.value as QuizSessionActive).currentIndex == quiz.currentIndex + 1 }
        }
    }

    @Test
    fun aQuizFromTheHomeCardIsAnsweredReportedSubmittedRetriedAndUnlocks() {
        start()
        pair()
        tap("Bắt đầu làm bài")
        node("Câu 1/5")
        compose.onNodeWithText((vm.uiState.value as QuizSessionActive).questions[0].topic!!).assertExists()
        tap("Báo câu sai")
        tap("Đề bài sai")
        tap("Gửi báo cáo")
        until { ShadowToast.getTextOfLatestToast() == "Đã gửi báo cáo" }
        assertEquals((vm.uiState.value as QuizSessionActive).questions[0].id, backend.questionReports.single()["questionId"]!!.jsonPrimitive.content)

        answerQuiz(right = false)
        node("Chưa mở khóa")
        node("✅ Đáp án đúng")
        // The button and the round's header name the same round.
        tap("Làm lại vòng 1")
        node("Làm lại vòng 1")
        assertTrue((vm.uiState.value as QuizSessionActive).isMasteryRetry)
        answerQuiz(right = true)
        node("MÁY ĐÃ MỞ")
        tap("Về trang chủ")
        node("MÁY ĐANG MỞ 🎉")
    }

    @Test
    fun subjectLimitOffersAnotherSubjectAndTheDailyTargetEndsTheDay() {
        start()
        pair()
        vm.mutableUiState.value = SubjectLimitExceeded("", listOf(vn.ixvavo.app.data.model.SubjectInfo(code = "VIETNAMESE_LITERATURE", name = "Tiếng Việt")))
        node("CÁC MÔN HỌC CÒN LƯỢT HÔM NAY:")
        node("Đổi Môn Học Nhé Bé! ✨")
        tap("Tiếng Việt")
        until { (vm.uiState.value as? QuizSessionActive)?.questions?.all { it.subjectCode == "VIETNAMESE_LITERATURE" } == true }

        vm.mutableUiState.value = DailyTargetReached("Hôm nay con đã làm đủ 5 câu rồi, mai học tiếp nhé!", 5, 5)
        node("Hoàn thành hôm nay 🎉")
        node("Đã học: 5/5")
        tap("Chơi thêm")
        until { vm.uiState.value is PairedHome }
    }

    @Test
    fun theHistoryTabShowsTheReport() {
        start()
        pair()
        tap("Lịch Sử")
        node("Bộ đề đã làm")
        node("Con chưa làm bộ đề nào.")
    }

    @Test
    fun theParentPinUnlocksForAnEmergencyAndUnpairsThePhone() {
        start()
        pair()
        tap("Mở Khóa Khẩn Cấp")
        type("2468")
        tap("Xác nhận")
        until { prefs.getLong("emergency_unlock_until", 0L) > System.currentTimeMillis() + 25 * 60_000L }

        // The phone's app list came from no phone of the child's yet: the policy asks for a rescan.
        until { vm.needsRescan.value }
        tap("Gỡ ghép nối (PIN phụ huynh)")
        type("24")
        compose.onAllNodesWithText("Xác nhận").onFirst().performClick()
        node("Mã PIN phải đủ 4 chữ số")
        type("2468")
        compose.onAllNodesWithText("Xác nhận").onFirst().performClick()
        until { vm.uiState.value == UiState.Unpaired }
        node("QUÉT MÃ QR CỦA BA MẸ")
        assertFalse(shows("Cần quét lại"))
        assertFalse(SecureStorage.getInstance(app).hasSession())
    }

    @Test
    fun theParentPinOpensTheMaintenanceWindow() {
        start()
        pair()
        val closed = mutableStateOf(false)
        other.value = { if (!closed.value) parentMaintenancePinDialog(vm, { closed.value = true }, {}) }
        type("12")
        tap("Xác nhận")
        node("Mã PIN phải từ 4 số trở lên.")
        type("2468")
        tap("Xác nhận")
        until { closed.value }
        assertTrue(prefs.getLong("parent_maintenance_until", 0L) > System.currentTimeMillis() + 4 * 60_000L)
    }

    @Test
    fun theBlockedScreenLeadsToTheDisclosureWhoseConsentOpensTheSetupWindow() {
        start()
        pair()
        val disclosure = mutableStateOf(false)
        val agreed = mutableStateOf(false)
        other.value = {
            ChildAccessibilityBlockedScreen(vm, { disclosure.value = true }) {}
            if (disclosure.value) AccessibilityDisclosureDialog(SecureStorage.getInstance(app), { agreed.value = true }) { disclosure.value = false }
        }
        tap("BẬT LẠI QUYỀN TRỢ NĂNG NGAY")
        tap("Không đồng ý")
        until { ShadowToast.getTextOfLatestToast() == "Không bật Trợ năng thì không khoá được ứng dụng trên máy này." && !disclosure.value }
        tap("BẬT LẠI QUYỀN TRỢ NĂNG NGAY")
        tap("Đồng ý và tiếp tục")
        until { agreed.value }
        assertTrue(prefs.getBoolean("a11y_disclosure_accepted", false))
        assertEquals("accessibility", prefs.getString("setup_window_permission", null))
    }

    @Test
    fun theHomeListsTheProtectionChecksAndAsksForLocation() {
        app.getSharedPreferences("ixvavo_location_prefs", 0).edit().putBoolean("policy_location_enabled", true).commit()
        val disclosure = mutableStateOf(false)
        start { disclosure.value = true }
        pair()
        node("Tự kiểm tra quyền bảo vệ")
        tap("Xem hướng dẫn")
        node("Tối ưu cho")
        tap("Đã hiểu")
        until { !shows("Tối ưu cho") }
        tap("Kích hoạt")
        val started = shadowOf(compose.activity)
        assertTrue(generateSequence { started.nextStartedActivity }.any { it.action == Settings.ACTION_SECURITY_SETTINGS })
        compose.onAllNodesWithText("Bật").onFirst().performScrollTo().performClick()
        until { disclosure.value }

        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        tap("Cấp quyền Định Vị để bảo vệ an toàn")
        until { !shows("Bảo Vệ 📍 Định Vị Con") }
    }

    @Test
    fun locationGrantedInTheSettingsIsPickedUpOnReturnToTheHome() {
        parent("PUT", "/children/$childId/location-settings", buildJsonObject { put("locationEnabled", true) })
        start()
        pair()
        node("Bảo Vệ 📍 Định Vị Con")
        until { vm.locationEnabled.value }
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        until { !shows("Bảo Vệ 📍 Định Vị Con") }
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == LocationTrackingService::class.java.name })
    }
}
