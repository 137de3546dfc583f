package vn.ixvavo.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import api.ApiConfig
import api.IxvaVoApiClient
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.InetSocketAddress
import app.billing.BillingManager
import app.billing.EventStoreTask
import app.child.viewmodel.PairedHome
import app.child.viewmodel.UiState
import app.child.viewmodel.Error as ChildError
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import app.child.viewmodel.QuizSessionActive
import app.data.parse.BackendTestBase
import app.data.parse.RemoteApi
import app.guard.PolicyEnforcer
import app.storage.SecureStorage
import com.google.zxing.client.android.Intents
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The app as a phone starts it: MainActivity launched with the stored session and the intent's
 * extras, against the stand-in backend, driven by the screens' texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest : BackendTestBase() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun freshPhone() {
        // Preferences outlive a Robolectric test: start with no stored session.
        session.prefs.edit().clear().commit()
        SecureStorage.instance = null
        IxvaVoApiClient.instance = null
        RemoteApi.instance = null
        PolicyEnforcer.instance = null
        api = RemoteApi.getInstance(app)
        IxvaVoAccessibilityService.isRunning = false
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun closeApp() {
        if (::scenario.isInitialized) scenario.close()
    }

    private fun launch(extras: Intent.() -> Unit = {}) {
        if (::scenario.isInitialized) scenario.close()
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).apply(extras))
        scenario.onActivity { activity = it }
    }

    /** Runs the main looper until [done] holds; the backend answers meanwhile. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(5)
        }
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun node(text: String): SemanticsNodeInteraction {
        until { shows(text) }
        return compose.onAllNodesWithText(text, substring = true).onFirst()
    }

    private fun tap(text: String) = node(text).run { runCatching { performScrollTo() }; performClick() }

    /** Waits for the screens' effects to show [text] as a toast. */
    private fun toasted(text: String) = until { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == text }

    private fun accessibility(on: Boolean) = Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
        if (on) "vn.ixvavo.app/.IxvaVoAccessibilityService" else "")

    /** A paired child phone with its protection service on; the parent's PIN is 2468. */
    private fun childPhone() {
        register()
        addChild()
        ok { changeParentPin(familyId, "2468", password) }
        phone = pair()
        asChild()
        accessibility(true)
    }

    private fun childHome() = until { activity.childViewModel.uiState.value is PairedHome && shows("Hoàn thành bài học để được mở khoá") }

    /** A signed-in parent (a family on its 7-day trial) with one child. */
    private fun parentPhone() {
        register()
        addChild()
    }

    private fun button(text: String) = compose.onAllNodes(hasText(text) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onFirst()

    @Test
    fun launchRoutesByTheStoredSessionAndTheRoleTabs() {
        launch()
        node("QUÉT MÃ QR CỦA BA MẸ")
        tap("Phụ Huynh")
        node("Mật khẩu")
        tap("Quay lại")
        node("QUÉT MÃ QR CỦA BA MẸ")
        // Back on the pairing screen of a phone not in child mode opens the parent's tab too.
        activity.onBackPressedDispatcher.onBackPressed()
        node("Mật khẩu")

        parentPhone()
        launch()
        node("Đang dùng thử – còn 7 ngày")
        assertFalse(shows("QUÉT MÃ QR CỦA BA MẸ"))
        // A notification can open a given tab: 1 is the store.
        launch { putExtra("EXTRA_OPEN_TAB", 1) }
        node("Học Cùng Con VIP Family")
        // A later link reaches the running app (singleTop) and opens its tab: 3 is the account.
        scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, Intent(app, MainActivity::class.java).putExtra("EXTRA_OPEN_TAB", 3)) }
        node("Đổi Mã PIN Phụ Huynh")
        assertFalse(shows("Học Cùng Con VIP Family"))
    }

    @Test
    fun remoteLockLinkAsksThenLocksTheChildsPhone() {
        parentPhone()
        launch { putExtra("EXTRA_ACTION", "REMOTE_LOCK"); putExtra("EXTRA_CHILD_ID", childId) }
        node("Máy của bé Bé Na sẽ bị khóa lại ngay")
        node("Xác nhận khóa lại")
        assertFalse(activity.intent.hasExtra("EXTRA_ACTION"))
        tap("Khóa ngay")
        until { backend.children.getValue(childId).lastRemoteLockAt != null }
        assertFalse(shows("sẽ bị khóa lại ngay"))
    }

    @Test
    fun storeAnswersUnpaid() {
        parentPhone()
        launch()
        // The trial banner leads to the store, which lists the backend's plans.
        node("Đang dùng thử – còn 7 ngày")
        button("Mua Gói VIP").performClick()
        node("Gói VIP 12 tháng")
        // There is no Play Store here: the billing client sells nothing and cannot be reached, so
        // the checkout cannot open and the restore cannot ask it.
        button("Mua Gói VIP").run { performScrollTo(); performClick() }
        node("Không thể mở thanh toán Google Play. Vui lòng thử lại sau.")
        tap("Khôi phục giao dịch đã mua")
        node("Không thể kết nối Google Play để khôi phục:")
        tap("Đóng")

        // A purchase the test hands to the app's listeners as Play would: the backend refuses both
        // the restore and the purchase's verification.
        val billing = activity.parentViewModel.lazyBillingManager.value as BillingManager
        val purchase = Purchase("""{"productId":"com.ixvavo.family","purchaseToken":"play-token-1","purchaseState":1,"acknowledged":false}""", "")
        val played = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        var restored: String? = null
        EventStoreTask({ _: Boolean, message: String -> restored = message }, billing, session.getAccessToken(), 0)
            .onQueryPurchasesResponse(played, listOf(purchase))
        until { restored != null }
        assertEquals("Máy chủ không xác nhận được giao dịch nào để khôi phục.", restored)
        billing.onPurchasesUpdated(played, listOf(purchase))
        node("Không xác thực được giao dịch.")
        assertEquals("TRIAL", ok { getDashboard(familyId) }.access?.state)
    }

    /** Play as far as a verified purchase needs it: it acknowledges the purchase. There is no store here otherwise. */
    private class PlayAcknowledging : BillingClient() {
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
            listener.onAcknowledgePurchaseResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
        override fun isReady() = true
        override fun getConnectionState() = BillingClient.ConnectionState.CONNECTED
        override fun isFeatureSupported(feature: String): BillingResult = throw UnsupportedOperationException()
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = throw UnsupportedOperationException()
        override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener): BillingResult = throw UnsupportedOperationException()
        override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener): BillingResult = throw UnsupportedOperationException()
        override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener): BillingResult = throw UnsupportedOperationException()
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = throw UnsupportedOperationException()
        override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) = throw UnsupportedOperationException()
        override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) = throw UnsupportedOperationException()
        override fun endConnection() = Unit
        override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) = throw UnsupportedOperationException()
        override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) = throw UnsupportedOperationException()
        override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) = throw UnsupportedOperationException()
        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) = throw UnsupportedOperationException()
        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = throw UnsupportedOperationException()
        override fun startConnection(listener: BillingClientStateListener) = throw UnsupportedOperationException()
    }

    @Test
    fun aVerifiedPurchaseIsAcknowledgedWithPlay() {
        parentPhone()
        launch()
        node("Đang dùng thử – còn 7 ngày")
        button("Mua Gói VIP").performClick()
        node("Gói VIP 12 tháng")
        val billing = activity.parentViewModel.lazyBillingManager.value as BillingManager
        BillingManager::class.java.getDeclaredField("billingClient").apply { isAccessible = true }.set(billing, PlayAcknowledging())
        val purchase = Purchase("""{"productId":"com.ixvavo.family","purchaseToken":"play-token-1","purchaseState":1,"acknowledged":false}""", "")
        // The stand-in backend verifies no purchase: this test's own server answers the one
        // verification, then the app talks to the stand-in again.
        val standIn = ApiConfig.baseUrl
        val verifier = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/api/billing/verify") { exchange ->
                ApiConfig.baseUrl = standIn
                val answer = """{"success":true}""".toByteArray()
                exchange.sendResponseHeaders(200, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            start()
        }
        val console = System.out
        val log = ByteArrayOutputStream()
        try {
            System.setOut(PrintStream(log, true))
            ApiConfig.baseUrl = "http://127.0.0.1:${verifier.address.port}/api"
            billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase))
            val end = System.currentTimeMillis() + 20_000
            while (!log.toString().contains("[GooglePlayBilling] Acknowledge purchase thành công.")) {
                check(System.currentTimeMillis() < end) { "not acknowledged" }
                Thread.sleep(20)
            }
        } finally {
            System.setOut(console)
            ApiConfig.baseUrl = standIn
            verifier.stop(0)
        }
        // Play's acknowledgement grants nothing: the backend still has the family on its trial.
        assertEquals("TRIAL", ok { getDashboard(familyId) }.access?.state)
    }

    @Test
    fun parentAppLocksAfterItsTimeoutInTheBackgroundAndThePinOpensIt() {
        parentPhone()
        ok { changeParentPin(familyId, "2468", password) }
        launch()
        node("Đang dùng thử – còn 7 ngày")
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        try {
            // Back within the 5 minutes: still open.
            session.prefs.edit().putLong("last_parent_background_time", System.currentTimeMillis() - 60_000).commit()
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            assertTrue(System.currentTimeMillis() - session.prefs.getLong("last_parent_background_time", 0) < 5_000)
            assertFalse(shows("Cần mã PIN phụ huynh"))
            // Away for 6 minutes: the lock screen.
            session.prefs.edit().putLong("last_parent_background_time", System.currentTimeMillis() - 6 * 60_000).commit()
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            node("Cần mã PIN phụ huynh")
            // The overview's card is on another child; it stays there, and costs no tries.
            activity.parentViewModel.selectedIndexState.value = 1
            // The parent PIN opens it: a short one is asked for again, a wrong one costs a try.
            val pin = compose.onAllNodes(hasSetTextAction()).onFirst()
            pin.performTextReplacement("12")
            tap("Xác nhận")
            node("Vui lòng nhập đầy đủ mã PIN.")
            pin.performTextReplacement("1111")
            tap("Xác nhận")
            node("Mã PIN không đúng. Bạn còn 4 lần thử.")
            pin.performTextReplacement("2468")
            tap("Xác nhận")
            node("Đang dùng thử – còn 7 ngày")
            assertFalse(shows("Cần mã PIN phụ huynh"))
            assertEquals(1, activity.parentViewModel.selectedIndexState.value)
        } finally {
            process.currentState = Lifecycle.State.CREATED
        }
    }

    /** Answers the open quiz's first question and goes on to the second. */
    private fun toSecondQuestion() {
        until { activity.childViewModel.uiState.value is QuizSessionActive }
        val first = (activity.childViewModel.uiState.value as QuizSessionActive).questions[0]
        compose.onAllNodesWithText(first.getOptionStrings().first()).onFirst().performClick()
        tap("Câu tiếp →")
        node("Câu 2/")
    }

    @Test
    fun childPhoneOpensItsHomeWhereBackStaysInTheApp() {
        childPhone()
        launch()
        childHome()
        // Back on the home goes to the launcher and leaves the app open.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(activity.isFinishing)
        // Back during a quiz steps to the previous question; the close icon asks whether to pause.
        tap("Bắt đầu làm bài")
        toSecondQuestion()
        activity.onBackPressedDispatcher.onBackPressed()
        node("Câu 1/")
        assertEquals(0, (activity.childViewModel.uiState.value as QuizSessionActive).currentIndex)
        assertFalse(shows("Tạm dừng bài học?"))
        compose.onNodeWithContentDescription("Thoát").performScrollTo().performClick()
        node("Tạm dừng bài học?")
        tap("Nghỉ ngơi, làm lại sau")
        childHome()

        // A blocked app sent the child here: back goes to the launcher, even in a quiz.
        launch { putExtra("EXTRA_LOCKED_PACKAGE", "com.game") }
        tap("Làm tiếp bài đang dở")
        toSecondQuestion()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertEquals(1, (activity.childViewModel.uiState.value as QuizSessionActive).currentIndex)
    }

    @Test
    fun aScannedQrWaitsForTheParentUntilCancelled() {
        parentPhone()
        val qr = ok { createParentQr(familyId, "parent-phone") }
        session.clearSession()
        launch()
        fun scan(contents: String) {
            tap("QUÉT MÃ QR CỦA BA MẸ")
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, contents))
        }
        // A token that is not the family's is refused by the server; the scan button stays.
        scan("not-a-token")
        until { activity.childViewModel.uiState.value is ChildError }
        node("QUÉT MÃ QR CỦA BA MẸ")
        scan(qr.qrUrl)
        node("Mã yêu cầu: #")
        tap("Hủy Yêu Cầu")
        node("QUÉT MÃ QR CỦA BA MẸ")
        assertEquals(UiState.Idle, activity.childViewModel.uiState.value)
    }

    @Test
    fun theParentPinsAnswerShowsOnTheChildsHome() {
        childPhone()
        launch()
        childHome()
        tap("Mở Khóa Khẩn Cấp")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("1357")
        tap("Xác nhận")
        toasted("Mã PIN không đúng.")
        assertTrue(shows("Hoàn thành bài học để được mở khoá"))
        assertFalse(shows("MÃ QR CỦA BA MẸ"))

        tap("Mở Khóa Khẩn Cấp")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("2468")
        tap("Xác nhận")
        toasted("Mã PIN chính xác. Mở khóa khẩn cấp 30 phút.")
        // The unlocked home says until when.
        node("BA MẸ ĐÃ MỞ KHẨN CẤP")
        node("Tới ")
    }

    @Test
    fun anExpiredFamilysPhoneStopsBlockingAndSaysSoWhileATrialBlocks() {
        childPhone()
        backend.children.getValue(childId).blockedApps = listOf("com.game")
        launch()
        childHome()
        until { "com.game" in session.getBlockedApps() }
        val service = Robolectric.setupService(IxvaVoAccessibilityService::class.java)
        fun gameOpened(): Intent? {
            while (shadowOf(app).nextStartedActivity != null) continue
            service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = "com.game" })
            return shadowOf(app).nextStartedActivity
        }
        // In the trial the game is blocked, and the home has no word of a lapsed plan.
        assertEquals("com.game", gameOpened()!!.getStringExtra("EXTRA_LOCKED_PACKAGE"))
        assertFalse(shows("Ba mẹ chưa gia hạn gói – máy đang không bị khoá"))

        // The trial ended: back in the app, the syncs hear it, the game opens and the home says why.
        backend.advance(Duration.ofDays(8))
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        node("Ba mẹ chưa gia hạn gói – máy đang không bị khoá")
        assertFalse(session.isServiceActive())
        assertNull(gameOpened())
        // The server refuses a quiz: its word shows on the home.
        tap("Bắt đầu làm bài")
        toasted("Ba mẹ chưa gia hạn gói, con chưa làm bài được lúc này.")
        assertTrue(shows("Hoàn thành bài học để được mở khoá"))
    }

    @Test
    fun tamperPinOpensTheMaintenanceWindowAndLostProtectionBlocks() {
        childPhone()
        launch { putExtra("EXTRA_TAMPER_PIN_REQUIRED", true) }
        node("kích hoạt cửa sổ bảo trì 5 phút")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("2468")
        tap("Xác nhận")
        until { ShadowToast.getTextOfLatestToast() == "Đã mở cửa sổ bảo trì trong 5 phút." }
        assertTrue(session.prefs.getLong("parent_maintenance_until", 0) > System.currentTimeMillis())
        assertFalse(activity.intent.hasExtra("EXTRA_TAMPER_PIN_REQUIRED"))
        assertFalse(shows("kích hoạt cửa sổ bảo trì"))

        // The service was turned off while the app was away: the block screen, then back home.
        accessibility(false)
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        node("QUYỀN TRỢ NĂNG ĐÃ BỊ TẮT!")
        assertTrue(session.prefs.getLong("accessibility_disabled_at", 0) > 0)
        accessibility(true)
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        childHome()
        assertFalse(shows("QUYỀN TRỢ NĂNG ĐÃ BỊ TẮT!"))
    }
}
