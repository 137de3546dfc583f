package app.child.viewmodel

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import api.ApiConfig
import api.IxvaVoApiClient
import app.data.parse.RemoteApi
import app.guard.PolicyEnforcer
import app.storage.SecureStorage
import backend.StandInBackend
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.ixvavo.app.IxvaVoAccessibilityService
import vn.ixvavo.app.worker.IxvaVoSyncWorker

/**
 * The child phone's jobs through ChildViewModel against the stand-in backend: the parent's side
 * (account, PIN, QR, decisions, policy, unlocks) is played over HTTP with the parent's token.
 */
@RunWith(RobolectricTestRunner::class)
class ChildViewModelTest {
    private lateinit var backend: StandInBackend
    private lateinit var app: Application
    private lateinit var vm: ChildViewModel
    private lateinit var parentToken: String
    private lateinit var familyId: String
    private lateinit var childId: String
    private val storage get() = vm.storage

    @Before
    fun setUp() {
        backend = StandInBackend()
        ApiConfig.baseUrl = "http://127.0.0.1:${backend.start()}/api"
        app = ApplicationProvider.getApplicationContext()
        SecureStorage.instance = null
        IxvaVoApiClient.instance = null
        RemoteApi.instance = null
        // Preferences outlive a test here: start with no stored session.
        SecureStorage.getInstance(app).prefs.edit().clear().commit()
        PolicyEnforcer.instance = null
        IxvaVoAccessibilityService.isRunning = false
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

        val login = parent("POST", "/auth/register", buildJsonObject { put("email", "me@home.vn"); put("password", "secret1"); put("displayName", "Mẹ") })
        parentToken = login["accessToken"]!!.jsonPrimitive.content
        familyId = login["parent"]!!.jsonObject["familyId"]!!.jsonPrimitive.content
        parent("PUT", "/families/$familyId/pin", buildJsonObject { put("newPin", "2468"); put("password", "secret1") })
        childId = parent("POST", "/families/$familyId/children", buildJsonObject { put("displayName", "Bin"); put("grade", 5) })
            .getValue("child").jsonObject["id"]!!.jsonPrimitive.content
        vm = ChildViewModel(app)
    }

    @After
    fun tearDown() = backend.stop()

    /** A parent call; answers the envelope's data, or its error object on failure. */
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

    /** Runs the main looper (view model coroutines, delays) until [done] holds; IO runs meanwhile. */
    private fun until(done: (UiState) -> Boolean): UiState {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done(vm.uiState.value)) return vm.uiState.value
            check(System.currentTimeMillis() < end) { "still ${vm.uiState.value}" }
            Thread.sleep(5)
        }
    }

    private fun qrToken() = parent("POST", "/families/$familyId/parent-qr", buildJsonObject { put("installId", "parent-phone") })["qrToken"]!!.jsonPrimitive.content

    /** Scans the parent's QR, waits for the request and answers it as the parent. */
    private fun scanAndDecide(decision: String): WaitingApproval {
        vm.pairWithQr(qrToken())
        val waiting = until { it is WaitingApproval } as WaitingApproval
        parent("POST", "/pairing-requests/${waiting.requestId}/decision", buildJsonObject { put("decision", decision); put("childId", childId) })
        return waiting
    }

    /** A paired phone on its home, with every sync that pairing started finished. */
    private fun pair(): PairedHome {
        scanAndDecide("APPROVE")
        return until { it is PairedHome && vm.viewModelScope.coroutineContext.job.children.none { job -> job.isActive } } as PairedHome
    }

    private fun answer(questionId: String) = backend.bank.questions.first { it.id == questionId }.answer

    /** Answers every question of the running quiz (rightly or not) and submits it as the quiz screen does. */
    private fun finishQuiz(right: Boolean): UiState {
        val quiz = until { it is QuizSessionActive } as QuizSessionActive
        quiz.questions.forEach { vm.updateAnswer(it.id, JsonPrimitive(if (right) answer(it.id) else "?")) }
        val answered = vm.uiState.value as QuizSessionActive
        vm.viewModelScope.launch { SubmitQuizCoroutine(vm, answered).invoke() }
        return until { it is QuizCompleted || it is QuizAutoUnlocked || it is Error }
    }

    @Test
    fun pairsByQrAndShowsTheHomeOnceTheParentApproves() {
        val home = pair()
        assertEquals(childId, home.childId)
        assertEquals(storage.getDeviceId(), home.deviceId)
        assertTrue(storage.isChildDevice())
        // Today's progress comes from the child's profile (the default daily set is 10 questions).
        assertEquals(10, home.dailyTarget)
        assertEquals(0, home.dailyDone)
        val periodic = WorkManager.getInstance(app).getWorkInfosForUniqueWork("IxvaVoPeriodicSyncWorker").get()
        assertEquals(WorkInfo.State.ENQUEUED, periodic.single().state)
    }

    @Test
    fun aRejectedPairingLeavesThePhoneUnpaired() {
        scanAndDecide("REJECT")
        assertEquals(Error("Ba mẹ đã từ chối yêu cầu ghép nối này."), until { it is Error })
        assertFalse(storage.hasSession())
        vm.pairWithQr(" ")
        assertEquals(Error("Mã QR không hợp lệ."), vm.uiState.value)
    }

    @Test
    fun aPassedQuizUnlocksThePhoneAndKeepsItsAnswers() {
        parent("PUT", "/children/$childId/policy", buildJsonObject { put("blocked_apps", buildJsonArray { add(JsonPrimitive("com.game")) }) })
        pair()
        val enforcer = PolicyEnforcer.getInstance(app)
        until { storage.getBlockedApps() == setOf("com.game") }
        assertTrue(enforcer.isAppBlocked("com.game"))

        vm.startQuiz(null)
        val quiz = until { it is QuizSessionActive } as QuizSessionActive
        assertEquals(5, quiz.questions.size)
        // An answer survives the app being killed: a new view model reads it back.
        val first = quiz.questions.first()
        vm.updateAnswer(first.id, JsonPrimitive(answer(first.id)))
        assertEquals(JsonPrimitive(answer(first.id)), ChildViewModel(app).loadAnswers(quiz.sessionId, quiz.questions)[first.id])

        val unlocked = finishQuiz(right = true) as QuizAutoUnlocked
        assertEquals(60, unlocked.reward.minutes)
        assertTrue(storage.getActiveGrantExpires() > System.currentTimeMillis() + 55 * 60_000L)
        assertFalse(enforcer.isAppBlocked("com.game"))
        assertTrue(vm.loadAnswers(quiz.sessionId, quiz.questions).isEmpty())
    }

    @Test
    fun missedQuestionsComeBackInARetryRound() {
        pair()
        vm.startQuiz(null)
        val failed = finishQuiz(right = false) as QuizCompleted
        assertFalse(failed.result.passed)
        assertEquals(5, failed.result.retryQuestions!!.size)

        // Starting again resumes the session with only the missed questions, sent as a retry.
        vm.startQuiz(null)
        val retry = until { it is QuizSessionActive } as QuizSessionActive
        assertTrue(retry.isMasteryRetry)
        assertEquals(1, retry.retryRound)
        assertTrue(finishQuiz(right = true) is QuizAutoUnlocked)
    }

    @Test
    fun subjectAndDailyLimitsStopNewQuizzes() {
        val config = buildJsonObject {
            put("grade", 5); put("dailyTotal", 5); put("sessionSize", 5)
            put("subjects", buildJsonArray {
                add(buildJsonObject { put("code", "MATH"); put("count", 2) })
                add(buildJsonObject { put("code", "VIETNAMESE_LITERATURE"); put("count", 3) })
            })
        }
        parent("PUT", "/children/$childId/quiz-config", buildJsonObject { put("config", config); put("subjectCodes", buildJsonArray {}) })
        pair()
        vm.startQuiz("MATH")
        finishQuiz(right = true)

        vm.startQuiz("MATH")
        val limit = until { it is SubjectLimitExceeded } as SubjectLimitExceeded
        assertEquals(listOf("VIETNAMESE_LITERATURE"), limit.availableSubjects.map { it.subjectCode })
        vm.startQuiz(limit.availableSubjects.single().subjectCode)
        finishQuiz(right = true)

        vm.startQuiz(null)
        assertEquals(DailyTargetReached("Hôm nay con đã làm đủ 5 câu rồi, mai học tiếp nhé!", 5, 5), until { it is DailyTargetReached })
        vm.reconnectChild()
        until { it is PairedHome && it.dailyDone == 5 }
    }

    @Test
    fun anExpiredPlanStopsTheQuiz() {
        pair()
        backend.advance(Duration.ofDays(8))
        vm.startQuiz(null)
        assertEquals(Error("Ba mẹ chưa gia hạn gói, con chưa làm bài được lúc này."), until { it is Error })
    }

    @Test
    fun reportsAQuestionAndLoadsTheHistory() {
        pair()
        vm.startQuiz(null)
        val question = (until { it is QuizSessionActive } as QuizSessionActive).questions.first()
        var sent: Pair<Boolean, String?>? = null
        runBlocking { vm.reportSubmitCoroutine(childId, question.id, "Đáp án sai") { ok, error -> sent = ok to error } }
        assertEquals(true to null, sent)
        assertEquals(question.id, backend.questionReports.single()["questionId"]!!.jsonPrimitive.content)

        finishQuiz(right = true)
        runBlocking { vm.loadChildReport(childId) }
        assertTrue(vm.reportLoaded.value)
        assertEquals(1, vm.childReport.value!!.summary.passedSessions)
    }

    @Test
    fun theParentPinOpensAnEmergencyUnlockOrAMaintenanceWindow() {
        pair()
        runBlocking { vm.emergencyUnlockChild(childId, "1111") }
        assertEquals(Error("Mã PIN không đúng."), vm.uiState.value)
        assertEquals(0L, storage.getEmergencyUnlockUntil())

        runBlocking { vm.emergencyUnlockChild(childId, "2468") }
        assertEquals(ActionSuccess("Mã PIN chính xác. Mở khóa khẩn cấp 30 phút."), vm.uiState.value)
        assertTrue(storage.getEmergencyUnlockUntil() > System.currentTimeMillis() + 29 * 60_000L)
        // Back home, the emergency grant is applied and shown.
        assertTrue((until { it is PairedHome && it.activeGrant?.grantType == "EMERGENCY" } as PairedHome).isEmergencyUnlocked)

        var error: String? = null
        var opened = false
        runBlocking { VerifyPinAction(vm, childId, "1111", { opened = true }, { error = it })() }
        assertEquals("Mã PIN không đúng.", error)
        assertEquals(0L, storage.prefs.getLong("parent_maintenance_until", 0L))
        runBlocking { VerifyPinAction(vm, childId, "2468", { opened = true }, { error = it })() }
        assertTrue(opened)
        val window = storage.prefs.getLong("parent_maintenance_until", 0L) - System.currentTimeMillis()
        assertTrue(window in 290_000L..300_000L)
    }

    @Test
    fun selfUnpairNeedsTheParentPin() {
        pair()
        val results = mutableListOf<Boolean>()
        vm.unpairWithParentPin("1111") { results += it }
        assertEquals(Error("Mã PIN phụ huynh không đúng."), until { it is Error })
        assertTrue(storage.hasSession())

        vm.unpairWithParentPin("2468") { results += it }
        until { it == UiState.Unpaired }
        assertEquals(listOf(false, true), results)
        assertFalse(storage.hasSession())
        assertNull(storage.getDeviceId())
    }

    @Test
    fun grantSyncAppliesAcknowledgesAndRevokesParentUnlocks() {
        parent("PUT", "/children/$childId/policy", buildJsonObject { put("blocked_apps", buildJsonArray { add(JsonPrimitive("com.game")) }) })
        pair()
        val enforcer = PolicyEnforcer.getInstance(app)
        parent("POST", "/children/$childId/remote-unlock", buildJsonObject { put("mode", "MINUTES"); put("minutes", 30) })
        vm.refreshParentStatus()
        val home = until { it is PairedHome && it.activeGrant != null } as PairedHome
        assertEquals("PENDING_ACK", home.activeGrant!!.status)
        assertTrue(home.remainingMinutes in 29L..30L)
        assertFalse(enforcer.isAppBlocked("com.game"))
        val deviceId = storage.getDeviceId()!!
        until { backend.grants.single().ackedBy == setOf(deviceId) }

        parent("POST", "/children/$childId/remote-lock")
        vm.refreshParentStatus()
        until { it is PairedHome && it.activeGrant == null }
        assertEquals(0L, storage.getActiveGrantExpires())
        assertTrue(enforcer.isAppBlocked("com.game"))
    }

    @Test
    fun deviceStatusAndInstalledAppsReachTheParent() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.game"; name = "com.game.Main"
                applicationInfo = ApplicationInfo().apply { packageName = "com.game" }
            }
            nonLocalizedLabel = "Game"
        })
        pair()
        val deviceId = storage.getDeviceId()!!
        until { backend.devices.getValue(deviceId).serviceAliveAt != null && backend.children.getValue(childId).apps.isNotEmpty() }
        val device = backend.devices.getValue(deviceId)
        assertEquals(android.os.Build.MANUFACTURER, device.manufacturer)
        assertEquals(listOf("Game"), backend.children.getValue(childId).apps.values.map { it.appName })
    }

    @Test
    fun theSyncWorkerAppliesThePolicyAndReportsTheLockStatus() {
        pair()
        parent("PUT", "/children/$childId/policy", buildJsonObject { put("blocked_apps", buildJsonArray { add(JsonPrimitive("com.video")) }) })
        IxvaVoAccessibilityService.isRunning = true
        runBlocking { TestListenableWorkerBuilder<IxvaVoSyncWorker>(app).build().doWork() }
        assertEquals(setOf("com.video"), storage.getBlockedApps())
        assertEquals("LOCKED", backend.devices.getValue(storage.getDeviceId()!!).lockStatus)
    }

    @Test
    fun aRevokedDeviceDropsItsPairing() {
        pair()
        val deviceId = storage.getDeviceId()!!
        parent("DELETE", "/devices/$deviceId")
        vm.refreshParentStatus()
        until { it == UiState.Idle }
        assertFalse(storage.hasSession())
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("IxvaVoPeriodicSyncWorker").get().all { it.state == WorkInfo.State.CANCELLED })
    }
}
