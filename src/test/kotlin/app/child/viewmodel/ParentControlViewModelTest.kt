package app.child.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import api.ApiConfig
import api.IxvaVoApiClient
import app.data.parse.RemoteApi
import app.storage.SecureStorage
import backend.StandInBackend
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.ixvavo.app.data.model.AnswerSubmissionModel
import vn.ixvavo.app.data.model.FamilyDashboardResponse
import vn.ixvavo.app.data.model.InstalledAppItem
import vn.ixvavo.app.data.model.LocationPoint
import vn.ixvavo.app.data.model.QuizConfigV2
import vn.ixvavo.app.data.model.QuizSubjectConfig
import vn.ixvavo.app.data.model.UsageStatItem

/**
 * The parent's jobs through ParentControlViewModel against the stand-in backend; a child phone's
 * part (pairing request, uploads, a quiz) is played over HTTP with its device token.
 */
@RunWith(RobolectricTestRunner::class)
class ParentControlViewModelTest {
    private lateinit var backend: StandInBackend
    private lateinit var app: Application
    private lateinit var vm: ParentControlViewModel
    private lateinit var family: String
    private lateinit var childId: String
    private val email = "lan@example.vn"
    private val password = "matkhau1"
    private val session get() = vm.repository.session
    /** Every state the view model showed, in order, since the last [state] match or helper. */
    private val seen = mutableListOf<UiState>()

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
        newViewModel()
    }

    private fun newViewModel() {
        vm = ParentControlViewModel(app)
        vm.viewModelScope.launch { vm.familyState.collect { seen += it } }
    }

    @After
    fun tearDown() = backend.stop()

    /** Runs the main looper (view model coroutines, the 5 s poll) until [done] holds; IO runs meanwhile. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return
            check(System.currentTimeMillis() < end) { "still ${vm.familyState.value}" }
            Thread.sleep(5)
        }
    }

    /** Runs a suspend job of the view model in its scope, as the screens launch them. */
    private fun launch(block: suspend ParentControlViewModel.() -> Unit) {
        vm.viewModelScope.launch { vm.block() }
    }

    /** The last loaded dashboard once [where] holds; an action's outcome stays in familyState over the reload after it. */
    private fun dashboard(where: (FamilyDashboardResponse) -> Boolean = { true }): FamilyDashboardResponse {
        until { vm.familyState.value.let { it is DashboardLoaded || it is ActionSuccess } && vm.cachedDashboard.value?.let(where) == true }
        return vm.cachedDashboard.value!!
    }

    /** The next state shown that matches [where], however briefly (an action's outcome is followed by the reload). */
    private fun state(where: (UiState) -> Boolean): UiState {
        until { seen.any(where) }
        val match = seen.first(where)
        seen.subList(0, seen.indexOf(match) + 1).clear()
        return match
    }

    /** Registers the parent on this phone and waits for the family's dashboard. */
    private fun signUp() {
        launch { registerParentCoroutine(email, password, "Mẹ Lan", null, 420, "vi") }
        family = dashboard().family.id
        until { vm.pairingState.value != null }
        seen.clear()
    }

    private fun withChild() {
        signUp()
        launch { addChild(family, "Bé Na", 5, 10, 60, 4) }
        childId = dashboard { it.children.isNotEmpty() }.children.single().id
        seen.clear()
    }

    /** A call as a phone holding [token] (or none); answers the envelope's data, or its error object. */
    private fun http(method: String, path: String, body: JsonElement? = null, token: String? = null): JsonObject {
        val c = URL(ApiConfig.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        val envelope = Json.parseToJsonElement(text).jsonObject
        return (envelope["data"] ?: envelope["error"])!!.jsonObject
    }

    /** A child phone scans the QR this phone shows and asks to pair; answers the request id. */
    private fun requestPairing(install: String): String = http("POST", "/pairing-requests", buildJsonObject {
        put("qrToken", vm.pairingState.value!!.qrToken); put("deviceName", "Redmi $install"); put("platform", "android"); put("installId", install)
    })["requestId"]!!.jsonPrimitive.content

    /** Pairs a phone with the child through the view model's approval; answers its device id and token. */
    private fun pairPhone(install: String = "phone-1"): Pair<String, String> {
        val request = requestPairing(install)
        until { vm.requestsState.value.any { it.id == request } }
        vm.decidePairingRequest(request, "APPROVE", childId) {}
        dashboard { it.devices.isNotEmpty() }
        seen.clear()
        return backend.requests.getValue(request).let { it.deviceId!! to it.deviceToken!! }
    }

    @Test
    fun registeringSignsTheParentInAndShowsTheFamily() {
        launch { registerParentCoroutine(email, password, "Mẹ Lan", null, 420, "vi") }
        assertEquals("Mẹ Lan", (state { it is Authenticated } as Authenticated).displayName)
        val loaded = dashboard()
        assertEquals("PARENT", session.getUserRole())
        assertEquals(loaded.family.id, vm.familyId)
        assertEquals(loaded, vm.cachedDashboard.value)
    }

    @Test
    fun loggingInShowsTheDashboard() {
        signUp()
        vm.clearSession()
        launch { login(email, password) }
        assertEquals(family, dashboard().family.id)
        assertTrue(session.hasSession())
    }

    @Test
    fun aWrongPasswordIsAnError() {
        signUp()
        vm.clearSession()
        launch { login(email, "sai-mat-khau") }
        assertEquals(Error("Email hoặc mật khẩu không đúng."), state { it is Error })
        assertFalse(session.hasSession())
    }

    @Test
    fun aSignedInParentsDashboardComesBackAtStartAndStaysBehindActions() {
        signUp()
        newViewModel()
        val loaded = dashboard()
        vm.decideApproval("missing", "REJECT", null)
        state { it is Error }
        assertEquals(loaded, vm.cachedDashboard.value)
    }

    @Test
    fun theFirstParentPhoneShowsThePairingQr() {
        signUp()
        val qr = vm.pairingState.value!!
        assertTrue(qr.qrUrl.endsWith(qr.qrToken))
        assertEquals(true, vm.isPrimaryDeviceState.value)
        assertEquals(session.getInstallId(), vm.primaryParentDeviceId.value)
    }

    @Test
    fun rotatingTheQrReplacesIt() {
        signUp()
        val old = vm.pairingState.value!!.qrToken
        var done = false
        vm.regenerateParentQr(family) { done = true }
        assertEquals(ActionSuccess("Đã tạo mã QR mới thành công!"), state { it is ActionSuccess })
        until { done }
        assertNotEquals(old, vm.pairingState.value!!.qrToken)
    }

    @Test
    fun thePinMakesThisPhoneThePrimaryParentPhone() {
        signUp()
        // Another parent phone takes the QR over; this one is then a secondary phone without it.
        http("POST", "/families/$family/primary-device", buildJsonObject { put("pin", "2468"); put("installId", "other-phone") }, session.getAccessToken())
        vm.refresh()
        until { vm.isPrimaryDeviceState.value == false && vm.pairingState.value == null }

        var done = false
        vm.setPrimaryDevice(family, "1111") { done = true }
        assertEquals(Error("Mã PIN phụ huynh không đúng."), state { it is Error })
        vm.setPrimaryDevice(family, "2468") { done = true }
        assertEquals(ActionSuccess("Đã đặt thiết bị này làm máy cha chính thành công!"), state { it is ActionSuccess })
        until { done && vm.pairingState.value != null }
        assertEquals(true, vm.isPrimaryDeviceState.value)
    }

    @Test
    fun anApprovedPairingRequestAddsTheChildsPhone() {
        withChild()
        val request = requestPairing("phone-1")
        // The pairing screen's list is polled every 5 seconds.
        until { vm.requestsState.value.singleOrNull()?.id == request }
        var done = false
        vm.decidePairingRequest(request, "APPROVE", childId) { done = true }
        assertEquals(ActionSuccess("Đã đồng ý ghép nối thiết bị!"), state { it is ActionSuccess })
        assertTrue(vm.requestsState.value.isEmpty())
        assertEquals(childId, dashboard { it.devices.isNotEmpty() }.devices.single().childId)
        assertTrue(done)
    }

    @Test
    fun aPhoneBeyondThePlansLimitIsRefusedAndCanBeRejected() {
        withChild()
        pairPhone()
        val second = requestPairing("phone-2")
        vm.decidePairingRequest(second, "APPROVE", childId) {}
        val refused = state { it is Error } as Error
        assertTrue(refused.message, refused.message.startsWith("CHILD_DEVICE_LIMIT_REACHED: Gói miễn phí chỉ ghép được 1 máy con."))
        vm.decidePairingRequest(second, "REJECT", null) {}
        assertEquals(ActionSuccess("Đã từ chối yêu cầu ghép nối."), state { it is ActionSuccess })
        assertEquals(1, dashboard().devices.size)
    }

    @Test
    fun anAddedChildAppearsOnTheDashboard() {
        signUp()
        launch { addChild(family, "Bé Bin", 3, 15, 45, 2) }
        val child = dashboard { it.children.isNotEmpty() }.children.single()
        assertEquals(listOf("Bé Bin", 3, 15, 45, 2), listOf(child.displayName, child.grade, child.dailyQuizTarget, child.rewardMinutesPreset, child.maxRewardsPerDay))
    }

    @Test
    fun aDeletedChildLeavesTheDashboard() {
        withChild()
        vm.deleteChildProfile(childId, family)
        assertEquals(ActionSuccess("Đã xóa hồ sơ con."), state { it is ActionSuccess })
        dashboard { it.children.isEmpty() }
    }

    @Test
    fun lockingAChildsPhoneIsSentAndShown() {
        withChild()
        var sent: String? = null
        vm.lockChild(childId, onResponse = { sent = it })
        until { sent != null }
        assertEquals("Đã gửi lệnh khoá tới máy của Bé Na.", sent)
        dashboard { it.children.single().lastRemoteLockAt != null }
    }

    @Test
    fun unlockingAChildsPhoneGrantsTheTime() {
        withChild()
        var sent: String? = null
        launch { remoteUnlock(childId, "MINUTES", 30, "Làm bài tốt", { sent = it }, { sent = it }) }
        until { sent != null }
        assertEquals("Đã mở khóa máy của Bé Na.", sent)
        assertEquals(30, backend.grants.single { it.childId == childId }.minutes)
    }

    @Test
    fun aChildsUnlockRequestIsApproved() {
        withChild()
        launch { saveConfigCoroutine(childId, null, 45, null, null, false, null, {}, {}) }
        dashboard { !it.children.single().autoApprove }
        val (deviceId, token) = pairPhone()
        // The child passes a quiz; without auto-approve the reward waits for the parent.
        val quiz = http("POST", "/learning-sessions/start", buildJsonObject { put("childId", childId); put("deviceId", deviceId) }, token)
        val answers = quiz["questions"]!!.jsonArray.map { q ->
            val id = q.jsonObject["id"]!!.jsonPrimitive.content
            AnswerSubmissionModel(id, selectedOption = backend.bank.questions.first { it.id == id }.answer)
        }
        http("POST", "/learning-sessions/${quiz["sessionId"]!!.jsonPrimitive.content}/submit", buildJsonObject { put("answers", Json.encodeToJsonElement(answers)) }, token)
        vm.reloadDashboard()
        val request = dashboard { it.pendingApprovals.isNotEmpty() }.pendingApprovals.single()
        assertEquals(45, request.rewardMinutes)

        vm.decideApproval(request.id, "APPROVE_MINUTES", request.rewardMinutes)
        assertEquals(ActionSuccess("Đã duyệt thưởng thành công!"), state { it is ActionSuccess })
        dashboard { it.pendingApprovals.isEmpty() }
        assertEquals(45, backend.grants.single { it.type == "REWARD" }.minutes)
    }

    @Test
    fun playtimeAndRewardRulesAreSaved() {
        withChild()
        var saved: String? = null
        launch { saveConfigCoroutine(childId, 3, 90, 150, 240, false, true, { saved = it }, { saved = it }) }
        until { saved != null }
        assertEquals("Đã lưu cấu hình của Bé Na.", saved)
        val child = dashboard { it.children.single().dailyLimitWeekdayMinutes == 150 }.children.single()
        assertEquals(listOf(3, 90, 240), listOf(child.maxRewardsPerDay, child.rewardMinutesPreset, child.dailyLimitWeekendMinutes))
        assertFalse(child.autoApprove)
        assertTrue(child.autoLockNewApps)
    }

    @Test
    fun theDailyQuizSetIsLoadedAndSaved() {
        withChild()
        vm.openQuizEditor(5, childId)
        until { !vm.quizEditorState.value.loading }
        val editor = vm.quizEditorState.value
        assertEquals(listOf("MATH", "VIETNAMESE_LITERATURE", "ENGLISH", "SCIENCES"), editor.options!!.bank.map { it.code })
        assertNull(editor.savedConfig)

        val config = QuizConfigV2(grade = 5, dailyTotal = 10, sessionSize = 5, subjects = listOf(QuizSubjectConfig("MATH", 6), QuizSubjectConfig("VIETNAMESE_LITERATURE", 4)))
        vm.saveQuizConfig(childId, config, setOf("MATH", "VIETNAMESE_LITERATURE"), linkedMapOf("MATH" to "Toán"))
        assertTrue(vm.quizEditorState.value.saving)
        assertEquals(ActionSuccess("Đã lưu bộ câu hỏi cho con!"), state { it is ActionSuccess })
        assertEquals(true, vm.quizEditorState.value.savedOk)
        assertFalse(vm.quizEditorState.value.saving)
        assertEquals(config.subjects, backend.children.getValue(childId).quizConfig!!.subjects)

        // A mismatched set keeps the editor open with the reason.
        vm.saveQuizConfig(childId, config.copy(dailyTotal = 12), emptySet(), linkedMapOf())
        until { vm.quizEditorState.value.saveError != null }
        assertEquals("Tổng số câu các môn (10) chưa bằng tổng câu/ngày (12). Bấm \"Chia lại tự động\" rồi lưu lại.", vm.quizEditorState.value.saveError)
    }

    @Test
    fun theCurrentLessonIsChosenAndConfirmed() {
        withChild()
        vm.refreshLessonProgress(childId)
        until { vm.lessonProgressState.value[childId] != null }
        assertTrue(vm.lessonProgressState.value.getValue(childId).needsConfirm)
        vm.saveLesson(childId, "MATH", "M5-02", "UP_TO_CURRENT") {}
        until { vm.lessonProgressState.value.getValue(childId).subjects.first { it.subjectCode == "MATH" }.currentLessonCode == "M5-02" }
        var error: String? = null
        vm.saveLesson(childId, "MATH", "V5-01", "UP_TO_CURRENT") { error = it }
        until { error != null }
        assertEquals("Bài học không thuộc môn này.", error)
        var confirmed = false
        vm.confirmLessonProgress(childId, { confirmed = true }, {})
        until { confirmed && !vm.lessonProgressState.value.getValue(childId).needsConfirm }
    }

    @Test
    fun theLearningReportLoads() {
        withChild()
        launch { loadChildReport(childId) }
        until { vm.childReportState.value != null }
        assertEquals(0, vm.childReportState.value!!.summary.totalSessions)
    }

    @Test
    fun blockedAppsAreChosenFromThePhonesApps() {
        withChild()
        val (_, token) = pairPhone()
        val apps = listOf(InstalledAppItem("com.game", "Game"), InstalledAppItem("com.chat", "Chat"))
        http("PUT", "/children/$childId/installed-apps", buildJsonObject { put("apps", Json.encodeToJsonElement(apps)) }, token)
        vm.loadPolicyAndApps(childId)
        assertEquals(listOf("com.game", "com.chat"), (state { it is PolicyLoaded } as PolicyLoaded).installedApps.map { it.packageName })
        assertEquals(2, vm.installedAppsState.value!!.count)

        var saved: String? = null
        vm.saveBlockedApps(childId, listOf("com.game"), null, null, false, { saved = it }, { saved = it })
        until { saved != null }
        assertEquals("Đã lưu và đồng bộ chính sách khóa tới máy của Bé Na!", saved)
        vm.loadPolicyAndApps(childId)
        state { it is PolicyLoaded && it.data.policy?.blockedApps == listOf("com.game") }
    }

    @Test
    fun aBedtimeCurfewIsSaved() {
        withChild()
        vm.saveBlockedApps(childId, emptyList(), "21:30", "06:00", true, {}, {})
        state { it is ActionSuccess }
        vm.loadPolicyAndApps(childId)
        val policy = (state { it is PolicyLoaded } as PolicyLoaded).data.policy!!
        assertEquals(listOf("21:30", "06:00", true), listOf(policy.curfewStart, policy.curfewEnd, policy.curfewEnabled))
    }

    @Test
    fun screenTimeShowsThePhonesUsage() {
        withChild()
        val (deviceId, token) = pairPhone()
        val usage = listOf(UsageStatItem("com.game", "Game", usageSeconds = 1800))
        http("POST", "/devices/$deviceId/usage-stats", buildJsonObject { put("date", backend.today().toString()); put("apps", Json.encodeToJsonElement(usage)) }, token)
        vm.loadChildDetails(childId)
        until { vm.usageStatsState.value != null }
        assertEquals(30, vm.usageStatsState.value!!.totalUsageMinutes)
        vm.loadChildDetails(childId, "yesterday")
        until { vm.usageStatsState.value!!.range == "yesterday" }
        assertEquals(0, vm.usageStatsState.value!!.totalUsageMinutes)
    }

    @Test
    fun theChildsLocationAndJourneyAreShown() {
        withChild()
        vm.toggleLocation(childId, true)
        state { it is ActionSuccess }
        val (deviceId, token) = pairPhone()
        val start = backend.now().minus(Duration.ofMinutes(20))
        val points = (0..3).map { LocationPoint(10.7769, 106.7009, batteryLevel = 80, recordedAt = start.plus(Duration.ofMinutes(5L * it)).toString()) }
        http("POST", "/devices/$deviceId/locations", buildJsonObject { put("points", Json.encodeToJsonElement(points)) }, token)

        vm.loadChild(childId)
        until { vm.childLocationState.value?.latitude != null && !vm.locationLoadingState.value }
        assertEquals(80, vm.childLocationState.value!!.batteryLevel)
        launch { loadChildJourney(childId, null) }
        until { vm.journeyState.value != null && !vm.journeyLoadingState.value }
        assertEquals(1, vm.journeyState.value!!.stops.size)
        var address: String? = null
        vm.fetchStopAddress(childId, 1) { address = it }
        until { address != null }
        assertEquals("Gần tọa độ 10.77690, 106.70090", address)
    }

    @Test
    fun locationTrackingIsSwitchedOn() {
        withChild()
        vm.toggleLocation(childId, true)
        assertEquals(ActionSuccess("Đã bật tính năng định vị cho con."), state { it is ActionSuccess })
        assertTrue(dashboard { it.children.single().locationEnabled }.children.single().locationEnabled)
        assertEquals(ActionSuccess("Đã bật tính năng định vị cho con."), vm.familyState.value)
        until { vm.childLocationState.value?.locationEnabled == true }
    }

    @Test
    fun aRemovedDeviceLeavesTheDashboard() {
        withChild()
        val (deviceId, _) = pairPhone()
        var done = false
        vm.removeDevice(deviceId) { done = true }
        assertEquals(ActionSuccess("Đã gỡ thiết bị thành công!"), state { it is ActionSuccess })
        dashboard { it.devices.isEmpty() }
        assertTrue(done)
        assertTrue(backend.devices.getValue(deviceId).revoked)
    }

    @Test
    fun aDevicesProtectionHistoryLoads() {
        withChild()
        val (deviceId, token) = pairPhone()
        http("POST", "/devices/$deviceId/protection-events", buildJsonObject { put("eventType", "ACCESSIBILITY_DISABLED") }, token)
        launch { loadChildSessions(deviceId) }
        until { vm.protectionEventsState.value[deviceId] != null }
        assertEquals(listOf("ACCESSIBILITY_DISABLED"), vm.protectionEventsState.value.getValue(deviceId).map { it.type })
    }

    @Test
    fun notificationsAreListedAndMarkedRead() {
        withChild()
        requestPairing("phone-1")
        requestPairing("phone-2")
        vm.reloadDashboard()
        until { vm.unreadCountState.value == 2 }
        val first = vm.notificationsState.value.first()
        vm.markNotificationRead(first.id)
        until { vm.unreadCountState.value == 1 }
        assertTrue(vm.notificationsState.value.first { it.id == first.id }.isRead)
        launch { markAllNotificationsRead(family) }
        until { vm.unreadCountState.value == 0 }
        assertTrue(vm.notificationsState.value.all { it.isRead })
    }

    @Test
    fun notificationPreferencesAreSaved() {
        signUp()
        until { vm.notificationPreferencesState.value != null }
        vm.saveNotificationPreferences(vm.notificationPreferencesState.value!!.copy(alertQuizPassed = false))
        until { !backend.families.getValue(family).prefs.alertQuizPassed }
        newViewModel()
        until { vm.notificationPreferencesState.value?.alertQuizPassed == false }
    }

    @Test
    fun theParentPinUnlocksTheParentApp() {
        withChild()
        launch { changePin(family, "2468", password, {}, {}) }
        state { it is ActionSuccess }
        vm.parentLockActiveState.value = true
        var result: Pair<Boolean, String?>? = null
        launch { verifyPinCoroutine(childId, "2468") { ok, message -> result = ok to message } }
        until { result != null }
        assertEquals(true to null, result)
        assertFalse(vm.parentLockActiveState.value)
    }

    @Test
    fun fiveWrongParentPinsEndTheSession() {
        withChild()
        launch { changePin(family, "2468", password, {}, {}) }
        state { it is ActionSuccess }
        vm.parentLockActiveState.value = true
        val messages = mutableListOf<String?>()
        repeat(5) {
            launch { verifyPinCoroutine(childId, "1111") { _, message -> messages += message } }
            until { messages.size == it + 1 }
        }
        assertEquals("Mã PIN không đúng. Bạn còn 4 lần thử.", messages.first())
        assertEquals("Mã PIN không đúng. Bạn còn 1 lần thử.", messages[3])
        assertEquals("Đã nhập sai PIN 5 lần. Ứng dụng tự động đăng xuất để bảo mật.", messages.last())
        assertFalse(session.hasSession())
        assertEquals(UiState.Idle, vm.familyState.value)
        assertFalse(vm.parentLockActiveState.value)
    }

    @Test
    fun theParentPinIsChangedOnlyWithTheAccountPassword() {
        signUp()
        var error: String? = null
        launch { changePin(family, "1357", "sai-mat-khau", {}, { error = it }) }
        until { error != null }
        assertEquals("Mật khẩu tài khoản phụ huynh không đúng.", error)
        var done: String? = null
        launch { changePin(family, "1357", password, { done = it }, {}) }
        until { done != null }
        assertEquals("Đổi mã PIN phụ huynh thành công.", done)
        assertEquals("1357", backend.families.getValue(family).pin)
    }

    @Test
    fun loggingOutLeavesTheSignInScreen() {
        signUp()
        vm.clearSession()
        vm.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UiState.Idle, vm.familyState.value)
        assertNull(vm.familyId)
        assertFalse(session.hasSession())
    }

    @Test
    fun deletingTheAccountNeedsThePasswordAndEndsTheSession() {
        signUp()
        var outcome: String? = "pending"
        launch { outcome = deleteAccount("sai-mat-khau") }
        until { outcome != "pending" }
        assertEquals("Mật khẩu tài khoản không đúng.", outcome)
        launch { outcome = deleteAccount(password) }
        until { outcome == null }
        assertFalse(session.hasSession())
        assertTrue(backend.families.isEmpty())
    }

    @Test
    fun theStoresProductsLoadWithTheDashboard() {
        signUp()
        until { vm.billingProductsState.value.isNotEmpty() }
        val products = backend.products
        assertEquals(products["products"]!!.jsonArray.size, vm.billingProductsState.value.size)
        assertEquals(products["billingEnabled"]!!.jsonPrimitive.content.toBoolean(), vm.billingEnabledState.value)
    }

    @Test
    fun thePlanShownFollowsTheFamilysRecords() {
        signUp()
        assertEquals("TRIAL", vm.cachedDashboard.value!!.access!!.state)
        backend.advance(Duration.ofDays(8))
        vm.onVipUpgraded()
        assertEquals("EXPIRED", dashboard { it.access?.state == "EXPIRED" }.access!!.state)
    }
}
