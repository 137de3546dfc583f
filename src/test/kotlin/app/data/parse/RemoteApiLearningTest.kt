package app.data.parse

import api.ApiException
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.ixvavo.app.data.model.LocationPoint
import vn.ixvavo.app.data.model.NotificationPreferences
import vn.ixvavo.app.data.model.QuizConfigV2
import vn.ixvavo.app.data.model.QuizQuestion
import vn.ixvavo.app.data.model.QuizSubjectConfig
import vn.ixvavo.app.data.model.StartQuizResponse
import vn.ixvavo.app.data.model.SubmitQuizResponse
import vn.ixvavo.app.data.model.UsageStatItem

/** Quizzes, lessons, reports, usage, location, notifications and the store through RemoteApi. */
@RunWith(RobolectricTestRunner::class)
class RemoteApiLearningTest : BackendTestBase() {
    private val zone = ZoneId.of("Asia/Ho_Chi_Minh")

    private fun start(subject: String? = null) = ok { startLearningSession(subject, childId, deviceId) }

    /** Answers every question wrong, then the retry round with the answers the result revealed. */
    private fun pass(started: StartQuizResponse): Pair<SubmitQuizResponse, SubmitQuizResponse> {
        val first = ok { submitLearningSession(started.sessionId, started.questions.associate { it.id to JsonPrimitive("?") }) }
        val retry = ok { retrySubmit(started.sessionId, first.revealed!!.associate { it.questionId to JsonPrimitive(it.correctAnswer.single()) }) }
        return first to retry
    }

    @Test
    fun quizSessionIsScoredWithARetryRoundAndRewarded() {
        familyWithChildPhone()
        val started = start()
        assertEquals(5, started.totalQuestions)
        assertTrue(started.questions.any { it.requiresMedia && it.media.isNotEmpty() })
        val (first, retry) = pass(started)
        assertFalse(first.passed)
        assertTrue(first.needsRetry)
        assertEquals(listOf(0, 1, 5), listOf(first.score, first.retryRound, first.retryQuestions!!.size))
        assertTrue(retry.passed)
        assertEquals(listOf(5, 0), listOf(retry.score, retry.firstAttemptScore))
        assertTrue(retry.reward!!.unlocked)
        assertEquals(30, retry.reward!!.minutes)
        assertEquals(retry.grant!!.id, ok { pullGrant(deviceId) }.grant?.id)
        assertEquals(null, ok { getCurrentSession(deviceId) }.session)
    }

    @Test
    fun anOptionWithNoTextIsNamedByItsId() {
        val question = Json.decodeFromString<QuizQuestion>("""{"id":"q","body":"?","options":[{"id":"A","text":null},{"text":"B"}]}""")
        assertEquals(listOf("A", "B"), question.getOptionStrings())
    }

    @Test
    fun subjectLimitDailyTargetAndLapsedPlanRefuseAStart() {
        familyWithChildPhone()
        asParent()
        val subjects = listOf(QuizSubjectConfig("MATH", 3), QuizSubjectConfig("VIETNAMESE_LITERATURE", 2))
        ok { updateQuizConfig(childId, QuizConfigV2(grade = 5, dailyTotal = 5, sessionSize = 5, subjects = subjects), setOf("MATH", "VIETNAMESE_LITERATURE")) }
        asChild()
        val math = start("MATH")
        assertEquals(3, math.totalQuestions)
        pass(math)
        val limit = failure { startLearningSession("MATH", childId, deviceId) }
        assertEquals("SUBJECT_DAILY_LIMIT_EXCEEDED", limit.errorCode)
        assertEquals(listOf("VIETNAMESE_LITERATURE"), limit.fieldErrors?.map { it.subjectCode })
        pass(start("VIETNAMESE_LITERATURE"))
        val done = failure { startLearningSession(null, childId, deviceId) }
        assertEquals("DAILY_QUIZ_TARGET_REACHED", done.errorCode)
        assertEquals(5, (done.details as JsonObject)["daily"]!!.jsonObject["done"]!!.jsonPrimitive.int)
        backend.advance(Duration.ofDays(8))
        assertEquals("SUBSCRIPTION_EXPIRED", failure { startLearningSession(null, childId, deviceId) }.errorCode)
    }

    @Test
    fun quizConfigurationAndLessonProgressRoundTrip() {
        register()
        addChild()
        assertEquals(true, ok { getQuizOptions(childId, 5) }.bank.first { it.code == "ENGLISH" }.vipRequired)
        val lesson = ok { getLessonProgress(childId, 5) }!!.subjects.first { it.subjectCode == "MATH" }.lessons[1].lessonCode
        val config = QuizConfigV2(
            grade = 5, dailyTotal = 10, sessionSize = 5, difficultyDistribution = mapOf("easy" to 60, "medium" to 30, "hard" to 10),
            subjects = listOf(QuizSubjectConfig("MATH", 6, currentLessonCode = lesson), QuizSubjectConfig("VIETNAMESE_LITERATURE", 4)),
        )
        val codes = setOf("MATH", "VIETNAMESE_LITERATURE")
        ok { updateQuizConfig(childId, config, codes) }
        assertEquals(config, ok { getQuizConfig(childId) }?.config)
        val mismatch = failure { updateQuizConfig(childId, config.copy(dailyTotal = 12), codes) }
        assertEquals("SUBJECT_COUNT_MISMATCH", mismatch.errorCode)
        assertEquals(listOf("12", "10"), listOf("expected", "actual").map { (mismatch.details as JsonObject)[it]!!.jsonPrimitive.content })
        assertEquals("VIP_REQUIRED", failure { updateQuizConfig(childId, config.copy(subjects = listOf(QuizSubjectConfig("ENGLISH", 10))), setOf("ENGLISH")) }.errorCode)
        assertEquals("INVALID_LESSON", failure { updateLessonProgress(childId, "MATH", "V5-01", "UP_TO_CURRENT") }.errorCode)
        ok { updateLessonProgress(childId, "MATH", lesson, "UP_TO_CURRENT") }
        ok { confirmLessonProgress(childId) }
        val progress = ok { getLessonProgress(childId, 5) }!!
        assertFalse(progress.needsConfirm)
        assertEquals(listOf(lesson, "PARENT"), progress.subjects.first { it.subjectCode == "MATH" }.let { listOf(it.currentLessonCode, it.source) })
    }

    @Test
    fun reportAndUsageAreComputedFromStoredData() {
        familyWithChildPhone()
        val (_, passed) = pass(start())
        val today = LocalDate.now(zone).toString()
        ok { uploadUsageStats(deviceId, today, listOf(UsageStatItem("com.game", "Game", usageSeconds = 1200), UsageStatItem("com.video", "Video", usageSeconds = 600))) }
        asParent()
        val report = ok { getChildReport(childId) }
        assertEquals(listOf(1, 1), listOf(report.summary.totalSessions, report.summary.passedSessions))
        assertEquals(0.0, report.summary.avgScore, 0.0)
        assertEquals(passed.reward!!.minutes, report.summary.totalRewardMinutesEarned)
        assertEquals(listOf(0, 1), report.recentSessions.single().let { listOf(it.firstAttemptScore, it.retryRounds) })
        assertEquals(5, report.subjectBreakdown.sumOf { it.total })
        assertTrue(report.weakLessons.isNotEmpty())
        val usage = ok { getUsageStats(childId, "today") }
        assertEquals(listOf(1800, 30), listOf(usage.totalUsageSeconds, usage.totalUsageMinutes))
        assertEquals("com.game", usage.apps.first().packageName)
        assertEquals(1800, ok { getUsageStats(childId, "7d") }.daily.last().totalSeconds)
        assertEquals(0, ok { getUsageStats(childId, "yesterday") }.totalUsageSeconds)
    }

    @Test
    fun journeyIsBuiltFromUploadedPoints() {
        familyWithChildPhone()
        asParent()
        ok { updateLocationSettings(childId, true) }
        asChild()
        val day = LocalDate.now(zone).minusDays(1)
        fun point(minute: Int, lat: Double, lon: Double) = LocationPoint(lat, lon, 10.0, 80, day.atTime(7, minute).atZone(zone).toInstant().toString())
        val points = listOf(point(0, 21.0285, 105.8542), point(5, 21.0286, 105.8543), point(10, 21.0285, 105.8541), point(20, 21.0385, 105.8542), point(30, 21.0386, 105.8543))
        assertEquals(5, ok { uploadLocations(deviceId, points) })
        asParent()
        val journey = ok { getJourney(childId, day.toString()) }
        assertEquals(5, journey.totalPoints)
        assertEquals(listOf(10, 10), journey.stops.map { it.durationMinutes })
        assertEquals(1.15, journey.totalDistanceKm, 0.05)
        assertNotNull(ok { getStopAddress(1, childId) }.address)
        assertEquals(21.0386, ok { getLocation(childId) }.latitude!!, 1e-9)
    }

    @Test
    fun notificationsAreMarkedReadOneAndAll() {
        familyWithChildPhone()
        ok { reportProtectionEvent(deviceId, "ACCESSIBILITY_DISABLED", null) }
        asParent()
        val list = ok { getNotifications(familyId) }
        assertEquals(listOf("PROTECTION_EVENT", "PAIRING_REQUEST"), list.notifications.map { it.type })
        assertEquals(2, list.unreadCount)
        ok { markNotificationRead(list.notifications[0].id) }
        assertEquals(1, ok { getNotifications(familyId) }.unreadCount)
        ok { markAllNotificationsRead(familyId) }
        assertEquals(0, ok { getNotifications(familyId) }.unreadCount)
        ok { updateNotificationPreferences(NotificationPreferences(alertAppLockTriggered = false)) }
        assertFalse(ok { getNotificationPreferences() }.alertAppLockTriggered)
        asChild()
        ok { reportProtectionEvent(deviceId, "TAMPER_BLOCKED", null) }
        asParent()
        assertEquals(2, ok { getNotifications(familyId) }.notifications.size)
        assertEquals(listOf("TAMPER_BLOCKED", "ACCESSIBILITY_DISABLED"), ok { getProtectionEvents(deviceId) }.map { it.type })
    }

    @Test
    fun restoreAndPurchaseVerificationAnswerUnpaid() {
        register()
        val products = ok { getBillingProducts() }
        assertTrue(products.billingEnabled)
        assertEquals("p12m", products.products.last().googleBasePlanId)
        val body = """{"platform":"google","productId":"com.ixvavo.family","purchaseToken":"token-1"}"""
        for (path in listOf("/billing/restore", "/billing/verify")) {
            val error = runBlocking { api.apiClient.sendRequest(path, "POST", body) { it } }.exceptionOrNull() as ApiException
            assertEquals(402, error.code)
        }
        assertEquals("TRIAL", ok { getDashboard(familyId) }.access?.state)
    }
}
