package app.ui.screens

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.child.viewmodel.ActionSuccess
import app.child.viewmodel.DashboardLoaded
import app.child.viewmodel.PolicyLoaded
import app.child.viewmodel.saveConfigCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import vn.ixvavo.app.data.model.AnswerSubmissionModel
import vn.ixvavo.app.data.model.InstalledAppItem
import vn.ixvavo.app.data.model.UsageStatItem

/** What the parent sets and sees for a paired child phone (jobs 20, 24, 25, 26, 28): unlock requests, the learning report, blocked apps (ticked or quick-selected), new installs, curfew, screen time. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ParentChildControlsTest : ParentScreenTestBase() {
    private lateinit var childId: String
    private lateinit var deviceId: String
    private lateinit var token: String

    @Before
    fun pairAPhone() {
        childId = family().children.single().id
        val request = requestPairing("phone-1")
        vm.decidePairingRequest(request, "APPROVE", childId) {}
        waitFor { vm.cachedDashboard.value!!.devices.isNotEmpty() }
        backend.requests.getValue(request).let { deviceId = it.deviceId!!; token = it.deviceToken!! }
    }

    /** The child phone sends its installed apps. */
    private fun upload(vararg apps: InstalledAppItem) =
        http("PUT", "/children/$childId/installed-apps", buildJsonObject { put("apps", Json.encodeToJsonElement(apps.toList())) }, token)

    private fun show(tab: Int) {
        compose.setContent { val d by vm.cachedDashboard.collectAsState(); d?.let { parentDashboardScreen(vm, it, tab) { Unit } } }
        compose.waitForIdle()
    }

    /** The child phone takes a quiz, answering right all but the questions of [wrong]'s lessons; answers the questions. */
    private fun takeAQuiz(wrong: (List<String>) -> Set<String> = { emptySet() }): List<String> {
        val quiz = http("POST", "/learning-sessions/start", buildJsonObject { put("childId", childId); put("deviceId", deviceId) }, token)
        val lessons = quiz["questions"]!!.jsonArray.map { q -> backend.bank.questions.first { it.id == q.jsonObject["id"]!!.jsonPrimitive.content }.let { it.id to it.lesson } }
        val missed = wrong(lessons.map { it.second })
        val answers = lessons.map { (id, lesson) -> AnswerSubmissionModel(id, selectedOption = if (lesson in missed) "?" else backend.bank.questions.first { it.id == id }.answer) }
        http("POST", "/learning-sessions/${quiz["sessionId"]!!.jsonPrimitive.content}/submit", buildJsonObject { put("answers", Json.encodeToJsonElement(answers)) }, token)
        return lessons.map { it.second }
    }

    @Test
    fun theLearningReportShowsTheSummaryAndTheWeakLessons() {
        backend.children.getValue(childId).minPassScore = 50
        val lessons = takeAQuiz { setOf(it.first()) }
        val weak = backend.bank.lesson(lessons.first())!!
        val right = lessons.count { it != weak.code }
        show(0)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Báo cáo học tập"))
        click("Báo cáo học tập")
        waitFor { vm.childReportState.value != null }
        waitForText("Báo Cáo: Bé Na")
        // Sessions, pass rate and average score (of ten), as the server counted them.
        for (text in listOf("Bài làm", "1", "Tỉ lệ đạt", "100%", "Điểm TB", String.format("%.1f", right * 10.0 / lessons.size))) {
            compose.onNode(hasText(text) and hasAnyAncestor(isDialog())).assertExists()
        }
        compose.onNodeWithText("📖 Kết quả theo bài học (30 ngày)").performScrollTo()
        compose.onNodeWithText("${weak.title} · 0%").assertExists()
    }

    @Test
    fun theChildsAppsAreBlockedAndABedtimeSet() {
        upload(InstalledAppItem("com.game", "Game"), InstalledAppItem("com.chat", "Chat"))
        show(2)
        waitForText("Game")
        // The first toggle is the child chip; the apps follow.
        compose.onAllNodes(isToggleable())[1].performScrollTo().performClick()
        compose.onNodeWithText("Đang chọn khóa 1 ứng dụng").assertExists()
        click("Lưu danh sách khóa")
        waitForText("Đã lưu và đồng bộ chính sách khóa tới máy của Bé Na!")

        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)).performScrollTo().performClick()
        waitForText("Tự động khóa app giải trí từ", substring = true)
        click("Lưu Giờ Giới Nghiêm")
        // The save ends in a dashboard reload; the policy is read once that has landed.
        waitFor {
            val state = vm.familyState.value
            if (state is DashboardLoaded || state is ActionSuccess) vm.loadPolicyAndApps(childId)
            (state as? PolicyLoaded)?.data?.policy?.curfewEnabled == true
        }
        val policy = (vm.familyState.value as PolicyLoaded).data.policy!!
        assertEquals(1, policy.blockedApps.size)
        assertEquals(listOf("21:00", "06:00"), listOf(policy.curfewStart, policy.curfewEnd))
    }

    @Test
    fun theQuickSelectionBlocksThePopularApps() {
        upload(InstalledAppItem("com.google.android.youtube", "YouTube"), InstalledAppItem("com.zing.zalo", "Zalo"), InstalledAppItem("com.android.calculator2", "Máy tính"))
        show(2)
        waitForText("Máy tính")
        click("Tùy chỉnh nhanh")
        clickInDialog("Khóa App Phổ Biến")
        compose.onNodeWithText("Đang chọn khóa 2 ứng dụng").assertExists()
        compose.onNodeWithText("Khóa App Phổ Biến").assertDoesNotExist()
        click("Lưu danh sách khóa")
        waitForText("Đã lưu và đồng bộ chính sách khóa tới máy của Bé Na!")
        assertEquals(listOf("com.google.android.youtube", "com.zing.zalo"), backend.children.getValue(childId).blockedApps)
    }

    @Test
    fun theNewInstallsCardListsOnlyTheAppsAddedSinceThePhonesLastList() {
        upload(InstalledAppItem("com.game", "Game"), InstalledAppItem("com.chat", "Chat"))
        upload(InstalledAppItem("com.game", "Game"), InstalledAppItem("com.chat", "Chat"), InstalledAppItem("com.draw", "Vẽ"))
        show(2)
        waitForText("⚠️ ỨNG DỤNG MỚI CÀI (1)")
        // The new app shows in the card and in the whole list; the others only in the list.
        assertEquals(2, compose.onAllNodes(hasText("Vẽ")).fetchSemanticsNodes().size)
        assertEquals(1, compose.onAllNodes(hasText("Game")).fetchSemanticsNodes().size)
    }

    @Test
    fun aChildsUnlockRequestIsApprovedFromTheOverview() {
        vm.saveBlockedApps(childId, emptyList(), null, null, false, {}, {})
        vm.viewModelScope.launch { vm.saveConfigCoroutine(childId, null, 45, null, null, false, null, {}, {}) }
        waitFor { vm.cachedDashboard.value!!.children.single().autoApprove == false }
        takeAQuiz()
        vm.reloadDashboard()
        waitFor { vm.cachedDashboard.value!!.pendingApprovals.isNotEmpty() }
        show(0)
        waitForText("Bé Na xin mở khóa")
        // The card's badge and its approve button both read the reward; the button is the second.
        click("Duyệt +45p", 1)
        waitFor { backend.grants.any { it.type == "REWARD" } }
        assertEquals(45, backend.grants.single { it.type == "REWARD" }.minutes)
    }

    @Test
    fun theChildsScreenTimeIsShownByPeriod() {
        val usage = listOf(UsageStatItem("com.game", "Game", usageSeconds = 1800))
        http("POST", "/devices/$deviceId/usage-stats", buildJsonObject { put("date", backend.today().toString()); put("apps", Json.encodeToJsonElement(usage)) }, token)
        show(0)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Bé Na"))
        click("Screen Time")
        waitForText("Thời gian sử dụng: Bé Na")
        waitForText("Thời Gian Dùng App · Bé Na")
        waitFor { vm.usageStatsState.value?.totalUsageMinutes == 30 }
        waitForText("Game")
        click("Hôm Qua")
        waitFor { vm.usageStatsState.value?.range == "yesterday" }
        assertEquals(0, vm.usageStatsState.value!!.totalUsageMinutes)
    }

    @Test
    fun aPhoneHeldBackByItsBatteryOpensItsMakersGuide() {
        http("POST", "/devices/$deviceId/health", buildJsonObject {
            put("deviceManufacturer", "Xiaomi")
            put("permissions", buildJsonObject { put("batteryOptimization", false) })
        }, token)
        vm.reloadDashboard()
        waitFor { vm.cachedDashboard.value!!.devices.single().manufacturer == "Xiaomi" }
        show(0)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Bấm để yêu cầu thiết lập lại", substring = true))
        click("Bấm để yêu cầu thiết lập lại", substring = true)
        waitForText("Tối ưu cho Xiaomi / Redmi / POCO")
        waitForText("Mở ứng dụng Bảo mật → Quyền → Tự khởi chạy, bật Học Cùng Con.")
        clickInDialog("Đã hiểu")
        waitFor { compose.onAllNodes(hasText("Tối ưu cho", substring = true)).fetchSemanticsNodes().isEmpty() }
    }
}
