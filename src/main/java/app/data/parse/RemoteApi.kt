package app.data.parse

import android.content.Context
import api.IxvaVoApiClient
import app.storage.SecureStorage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.jsonPrimitive
import vn.ixvavo.app.data.model.AnswerSubmissionModel
import vn.ixvavo.app.data.model.ApprovalDecisionResponse
import vn.ixvavo.app.data.model.BillingProductsResponse
import vn.ixvavo.app.data.model.ChildJourneyResponse
import vn.ixvavo.app.data.model.ChildLocationResponse
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.ChildQuizConfigResponse
import vn.ixvavo.app.data.model.ChildReportResponse
import vn.ixvavo.app.data.model.ChildUsageStatsResponse
import vn.ixvavo.app.data.model.CurrentSessionResponse
import vn.ixvavo.app.data.model.DeviceUsageStatsResponse
import vn.ixvavo.app.data.model.FamilyDashboardResponse
import vn.ixvavo.app.data.model.FamilyPairingRequestsResponse
import vn.ixvavo.app.data.model.GrantPullResponse
import vn.ixvavo.app.data.model.HealthAckResponse
import vn.ixvavo.app.data.model.InstalledAppItem
import vn.ixvavo.app.data.model.InstalledAppsResponse
import vn.ixvavo.app.data.model.LessonProgressResponse
import vn.ixvavo.app.data.model.LocationPoint
import vn.ixvavo.app.data.model.LocationSettingsResponse
import vn.ixvavo.app.data.model.LoginResponse
import vn.ixvavo.app.data.model.NotificationPreferences
import vn.ixvavo.app.data.model.NotificationsResponse
import vn.ixvavo.app.data.model.PairingDecisionResponse
import vn.ixvavo.app.data.model.PairingRequestCreateResponse
import vn.ixvavo.app.data.model.PairingRequestStatusResponse
import vn.ixvavo.app.data.model.ParentQrResponse
import vn.ixvavo.app.data.model.PolicyResponse
import vn.ixvavo.app.data.model.PrimaryDeviceResponse
import vn.ixvavo.app.data.model.ProtectionEventItem
import vn.ixvavo.app.data.model.QuizConfigV2
import vn.ixvavo.app.data.model.QuizOptionsResponse
import vn.ixvavo.app.data.model.RemoteLockResponse
import vn.ixvavo.app.data.model.RemoteUnlockRequest
import vn.ixvavo.app.data.model.RemoteUnlockResponse
import vn.ixvavo.app.data.model.RetrySubmitRequest
import vn.ixvavo.app.data.model.SelfUnpairResponse
import vn.ixvavo.app.data.model.StartQuizResponse
import vn.ixvavo.app.data.model.StopAddressResponse
import vn.ixvavo.app.data.model.SubmitQuizResponse
import vn.ixvavo.app.data.model.UsageStatItem
import vn.ixvavo.app.data.model.VerifyPinResponse

/**
 * The repository: every backend call of both view models, the workers and the receivers, each
 * decoded by its ResponseDecoders entry or ResponseParser function. Logging in, registering and an approved pairing store the
 * session (tokens, role and ids) in [session].
 */
class RemoteApi(context: Context) {
    val apiClient = IxvaVoApiClient.getInstance(context)
    val session: SecureStorage = SecureStorage.getInstance(context)
    private val json = IxvaVoApiClient.json

    companion object {
        @Volatile
        var instance: RemoteApi? = null

        fun getInstance(context: Context): RemoteApi = LocalStoreHolder.getInstance(context)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> call(path: String, method: String, body: JsonElement?, parser: (String) -> Any?, headers: Map<String, String>? = null): Result<T> =
        apiClient.sendRequest(path, method, body?.toString(), headers = headers) { parser(it) as T }

    private suspend fun <T> get(path: String, parser: (String) -> Any?): Result<T> = call(path, "GET", null, parser)

    private fun q(value: Any?) = java.net.URLEncoder.encode(value.toString(), "UTF-8")

    private fun storeLogin(login: LoginResponse) {
        session.saveSession(login.accessToken, login.refreshToken, login.role, login.parent?.familyId ?: login.child?.familyId,
            childId = login.child?.id, userName = login.parent?.displayName ?: login.child?.displayName)
    }

    // ── Parent account ──────────────────────────────────────────────────
    suspend fun login(email: String, password: String): Result<LoginResponse> =
        call<LoginResponse>("/auth/login", "POST", buildJsonObject { put("email", email); put("password", password) }, ResponseDecoders.parseLogin)
            .onSuccess(::storeLogin)

    suspend fun register(email: String, password: String, displayName: String, deviceId: String? = null, timezoneOffsetMinutes: Int? = null, locale: String? = null): Result<LoginResponse> =
        call<LoginResponse>("/auth/register", "POST", buildJsonObject {
            put("email", email); put("password", password); put("displayName", displayName)
            put("deviceId", deviceId); put("timezoneOffsetMinutes", timezoneOffsetMinutes); put("locale", locale)
        }, ResponseParser.loginResponse).onSuccess(::storeLogin)

    /** Deletes the parent's account and family after checking the account password; the session ends. */
    suspend fun deleteAccount(password: String): Result<Boolean> =
        call<Boolean>("/auth/account", "DELETE", buildJsonObject { put("password", password) }, ResponseDecoders.parseStatus)
            .onSuccess { session.clearSession() }

    /** The signed-in parent's family id, from the stored session. */
    fun resolveFamilyId(): String? = session.getFamilyId()

    // ── Family ──────────────────────────────────────────────────────────
    suspend fun getDashboard(familyId: String): Result<FamilyDashboardResponse> =
        get("/families/$familyId/dashboard", ResponseDecoders.parseFamilyDashboard)

    suspend fun createParentQr(familyId: String, installId: String): Result<ParentQrResponse> =
        call("/families/$familyId/parent-qr", "POST", buildJsonObject { put("installId", installId) }, ResponseDecoders.parseParentQr)

    suspend fun rotateParentQr(familyId: String, installId: String): Result<ParentQrResponse> =
        call("/families/$familyId/parent-qr/rotate", "POST", buildJsonObject { put("installId", installId) }, ResponseParser.parentQrResponse)

    suspend fun setupPrimaryDevice(familyId: String, pin: String, installId: String): Result<PrimaryDeviceResponse> =
        call("/families/$familyId/primary-device", "POST", buildJsonObject { put("pin", pin); put("installId", installId) }, ResponseParser.primaryDeviceResponse)

    suspend fun changeParentPin(familyId: String, newPin: String, password: String): Result<String> =
        call("/families/$familyId/pin", "PUT", buildJsonObject { put("newPin", newPin); put("password", password) }, ResponseParser.pinChangeMessage)

    suspend fun addChild(familyId: String, displayName: String, grade: Int, dailyQuizTarget: Int, rewardMinutesPreset: Int, maxRewardsPerDay: Int): Result<ChildProfile> =
        call("/families/$familyId/children", "POST", buildJsonObject {
            put("displayName", displayName); put("grade", grade); put("dailyQuizTarget", dailyQuizTarget)
            put("rewardMinutesPreset", rewardMinutesPreset); put("maxRewardsPerDay", maxRewardsPerDay)
        }, ResponseDecoders.parseChildProfile)

    suspend fun getPairingRequests(familyId: String): Result<FamilyPairingRequestsResponse> =
        get("/families/$familyId/pairing-requests", ResponseDecoders.parseFamilyPairingRequests)

    /** APPROVE or REJECT a child phone's pairing request; an approval names the child it joins. */
    suspend fun decidePairingRequest(requestId: String, decision: String, childId: String?): Result<PairingDecisionResponse> =
        call("/pairing-requests/$requestId/decision", "POST", buildJsonObject { put("decision", decision); put("childId", childId) }, ResponseDecoders.parsePairingDecision)

    suspend fun getNotifications(familyId: String): Result<NotificationsResponse> =
        get("/families/$familyId/notifications", ResponseDecoders.parseNotifications)

    suspend fun markNotificationRead(notificationId: String): Result<Boolean> =
        call("/notifications/$notificationId/read", "POST", null, ResponseDecoders.parseStatus)

    suspend fun markAllNotificationsRead(familyId: String): Result<Boolean> =
        call("/families/$familyId/notifications/read-all", "POST", null, ResponseDecoders.parseStatus)

    suspend fun getNotificationPreferences(): Result<NotificationPreferences> =
        get("/notification-preferences", ResponseDecoders.parseNotificationPreferences)

    suspend fun updateNotificationPreferences(preferences: NotificationPreferences): Result<NotificationPreferences> =
        call("/notification-preferences", "PUT", json.encodeToJsonElement(preferences), ResponseParser.notificationPreferences)

    suspend fun getBillingProducts(): Result<BillingProductsResponse> =
        get("/billing/products", ResponseDecoders.parseBillingProducts)

    // ── Children ────────────────────────────────────────────────────────
    suspend fun deleteChild(childId: String): Result<String> =
        call("/children/$childId", "DELETE", null, ResponseDecoders.parseDeleteMessage)

    suspend fun getChildProfile(childId: String): Result<ChildProfile> =
        get("/children/$childId", ResponseDecoders.parseChildProfile)

    /** Sends only the settings that are not null. */
    suspend fun updateSettings(childId: String, maxRewardsPerDay: Int?, rewardMinutesPreset: Int?, dailyLimitWeekdayMinutes: Int?, dailyLimitWeekendMinutes: Int?, autoApprove: Boolean?, autoLockNewApps: Boolean?): Result<String> =
        call("/children/$childId", "PATCH", buildJsonObject {
            maxRewardsPerDay?.let { put("max_rewards_per_day", it) }
            rewardMinutesPreset?.let { put("reward_minutes_preset", it) }
            dailyLimitWeekdayMinutes?.let { put("daily_limit_weekday_minutes", it) }
            dailyLimitWeekendMinutes?.let { put("daily_limit_weekend_minutes", it) }
            autoApprove?.let { put("auto_approve", it) }
            autoLockNewApps?.let { put("auto_lock_new_apps", it) }
        }, ResponseParser.updateMessage)

    suspend fun getPolicy(childId: String): Result<PolicyResponse> =
        get("/children/$childId/policy", ResponseDecoders.parsePolicy)

    suspend fun updateBlockedApps(childId: String, blockedApps: List<String>, allowlist: List<String>, curfewStart: String?, curfewEnd: String?, curfewEnabled: Boolean?): Result<String> =
        call("/children/$childId/policy", "PUT", buildJsonObject {
            putJsonArray("blocked_apps") { blockedApps.forEach { add(JsonPrimitive(it)) } }
            putJsonArray("allowlist") { allowlist.forEach { add(JsonPrimitive(it)) } }
            put("curfew_start", curfewStart); put("curfew_end", curfewEnd); curfewEnabled?.let { put("curfew_enabled", it) }
        }, ResponseParser.appListMessage)

    suspend fun getInstalledApps(childId: String): Result<InstalledAppsResponse> =
        get("/children/$childId/installed-apps", ResponseDecoders.parseInstalledApps)

    /** Uploaded by the child phone for its own device. */
    suspend fun uploadInstalledApps(childId: String, apps: List<InstalledAppItem>): Result<Boolean> =
        call("/children/$childId/installed-apps", "PUT", buildJsonObject {
            put("deviceId", session.getDeviceId()); put("apps", json.encodeToJsonElement(ListSerializer(InstalledAppItem.serializer()), apps))
        }, ResponseParser.syncSuccess)

    suspend fun getLocation(childId: String): Result<ChildLocationResponse> =
        get("/children/$childId/location", ResponseDecoders.parseChildLocation)

    suspend fun updateLocationSettings(childId: String, enabled: Boolean): Result<LocationSettingsResponse> =
        call("/children/$childId/location-settings", "PUT", buildJsonObject { put("locationEnabled", enabled) }, ResponseParser.locationSettingsResponse)

    /** [date] is yyyy-MM-dd; null is today. */
    suspend fun getJourney(childId: String, date: String?): Result<ChildJourneyResponse> =
        get("/children/$childId/journey" + (date?.let { "?date=${q(it)}" } ?: ""), ResponseDecoders.parseChildJourney)

    suspend fun getStopAddress(stopIndex: Int, childId: String): Result<StopAddressResponse> =
        get("/children/$childId/journey/stops/$stopIndex/address", StopAddressParser(stopIndex))

    suspend fun getChildReport(childId: String): Result<ChildReportResponse> =
        get("/children/$childId/report", ResponseDecoders.parseChildReport)

    suspend fun getUsageStats(childId: String, range: String): Result<ChildUsageStatsResponse> =
        get("/children/$childId/usage-stats?range=${q(range)}", ResponseDecoders.parseChildUsageStats)

    suspend fun getLessonProgress(childId: String, grade: Int?): Result<LessonProgressResponse?> =
        get("/children/$childId/lesson-progress" + (grade?.let { "?grade=$it" } ?: ""), ResponseDecoders.parseLessonProgress)

    suspend fun confirmLessonProgress(childId: String): Result<Boolean> =
        call("/children/$childId/lesson-progress/confirm", "POST", null, ResponseDecoders.parseStatus)

    /** mode is WHOLE_BOOK or UP_TO_CURRENT; lessonCode is the current lesson. */
    suspend fun updateLessonProgress(childId: String, subjectCode: String, lessonCode: String?, mode: String): Result<Boolean> =
        call("/children/$childId/lesson-progress/${q(subjectCode)}", "PUT", buildJsonObject { put("lessonCode", lessonCode); put("mode", mode) }, ResponseDecoders.parseStatus)

    suspend fun getQuizOptions(childId: String, grade: Int?): Result<QuizOptionsResponse> =
        get("/children/$childId/quiz-options" + (grade?.let { "?grade=$it" } ?: ""), ResponseDecoders.parseQuizOptions)

    suspend fun getQuizConfig(childId: String): Result<ChildQuizConfigResponse?> =
        get("/children/$childId/quiz-config", ResponseDecoders.parseChildQuizConfig)

    suspend fun updateQuizConfig(childId: String, config: QuizConfigV2, subjectCodes: Set<String>): Result<QuizConfigV2?> =
        call("/children/$childId/quiz-config", "PUT", buildJsonObject {
            put("config", json.encodeToJsonElement(config)); putJsonArray("subjectCodes") { subjectCodes.forEach { add(JsonPrimitive(it)) } }
        }, ResponseParser.childQuizConfig)

    /** purpose EMERGENCY_UNLOCK also opens the emergency unlock window. */
    suspend fun verifyParentPin(childId: String, pin: String, purpose: String?): Result<VerifyPinResponse> =
        call("/children/$childId/verify-pin", "POST", buildJsonObject { put("pin", pin); put("purpose", purpose) }, ResponseParser.verifyPinResponse)

    suspend fun remoteLock(childId: String, idempotencyKey: String? = null): Result<RemoteLockResponse> =
        call("/children/$childId/remote-lock", "POST", null, ResponseParser.remoteLockResponse, idempotencyKey?.let { mapOf("Idempotency-Key" to it) })

    suspend fun remoteUnlock(childId: String, request: RemoteUnlockRequest): Result<RemoteUnlockResponse> =
        call("/children/$childId/remote-unlock", "POST", json.encodeToJsonElement(request), ResponseParser.remoteUnlockResponse)

    /** decision APPROVE_MINUTES (for [minutes]), APPROVE_ALL_DAY or REJECT. */
    suspend fun decideApproval(approvalId: String, decision: String, minutes: Int?): Result<ApprovalDecisionResponse> =
        call("/approvals/$approvalId/decision", "POST", buildJsonObject { put("decision", decision); put("minutes", minutes) }, ResponseDecoders.parseApprovalDecision)

    suspend fun getProtectionEvents(deviceId: String, limit: Int = 20): Result<List<ProtectionEventItem>> =
        get("/devices/$deviceId/protection-events?limit=$limit", ResponseDecoders.parseProtectionEvents)

    // ── Devices ─────────────────────────────────────────────────────────
    suspend fun revokeDevice(deviceId: String): Result<String> =
        call("/devices/$deviceId", "DELETE", null, ResponseParser.removeDeviceMessage)

    suspend fun createPairingRequest(qrToken: String, deviceName: String, platform: String, osVersion: String?, installId: String): Result<PairingRequestCreateResponse> =
        call("/pairing-requests", "POST", buildJsonObject {
            put("qrToken", qrToken); put("deviceName", deviceName); put("platform", platform); put("osVersion", osVersion); put("installId", installId)
        }, ResponseDecoders.parsePairingRequest)

    /** An APPROVED answer carries the device token: the child-device session is stored then. */
    suspend fun pollPairingStatus(requestId: String, pollSecret: String): Result<PairingRequestStatusResponse> =
        call<PairingRequestStatusResponse>("/pairing-requests/$requestId/status", "GET", null, ResponseDecoders.parsePairingRequestStatus, mapOf("X-Poll-Secret" to pollSecret))
            .onSuccess { r ->
                if (r.status == "APPROVED" && !r.deviceToken.isNullOrBlank()) {
                    session.saveSession(r.deviceToken, null, "CHILD_DEVICE", r.familyId, r.childId, r.deviceId)
                }
            }

    suspend fun selfUnpair(deviceId: String, pin: String): Result<SelfUnpairResponse> =
        call("/devices/$deviceId/self-unpair", "POST", buildJsonObject { put("pin", pin) }, ResponseParser.selfUnpairResponse)

    suspend fun pullGrant(deviceId: String): Result<GrantPullResponse> =
        get<GrantPullResponse>("/devices/$deviceId/grant", ResponseDecoders.parseGrantPull)
            .onSuccess { session.syncServerTime(it.serverTime) }

    suspend fun acknowledgeGrant(grantId: String): Result<Boolean> =
        call("/grants/$grantId/ack", "POST", null, ResponseParser.ackSuccess)

    suspend fun reportDeviceStatus(
        childId: String, enabled: Boolean, permissionStates: Map<String, Boolean>, blockedAppCount: Int, packageName: String,
        appVersion: String, usageAccessGranted: Boolean, accessibilityEnabled: Boolean, overlayGranted: Boolean,
        deviceManufacturer: String, setupStatusNote: String?, notificationListenerEnabled: Boolean,
        lockStatus: String? = null, locationPermission: String? = null, locationServiceRunning: Boolean? = null,
        deviceAdminActive: Boolean? = null, batteryOptIgnored: Boolean? = null, serviceAliveAt: String? = null,
    ): Result<HealthAckResponse> =
        call<HealthAckResponse>("/devices/${session.getDeviceId()}/health", "POST", buildJsonObject {
            put("childId", childId); put("enabled", enabled)
            put("permissions", JsonObject(permissionStates.mapValues { JsonPrimitive(it.value) }))
            put("blockedAppCount", blockedAppCount); put("packageName", packageName); put("appVersion", appVersion)
            put("usageAccessGranted", usageAccessGranted); put("accessibilityEnabled", accessibilityEnabled)
            put("overlayGranted", overlayGranted); put("deviceManufacturer", deviceManufacturer)
            put("setupStatusNote", setupStatusNote); put("notificationListenerEnabled", notificationListenerEnabled)
            put("lockStatus", lockStatus); put("locationPermission", locationPermission); put("locationServiceRunning", locationServiceRunning)
            put("deviceAdminActive", deviceAdminActive); put("batteryOptIgnored", batteryOptIgnored); put("serviceAliveAt", serviceAliveAt)
        }, ResponseParser.healthAckResponse).onSuccess { session.syncServerTime(it.serverTime) }

    /** A protection event of this device (TAMPER_BLOCKED, ACCESSIBILITY_DISABLED, …). */
    suspend fun reportProtectionEvent(deviceId: String, eventType: String, detail: String?): Result<Boolean> =
        call("/devices/$deviceId/protection-events", "POST", buildJsonObject { put("eventType", eventType); put("detail", detail) }, ResponseParser.statusSuccess)

    suspend fun reportLockStatus(deviceId: String, lockStatus: String): Result<Boolean> =
        call("/devices/$deviceId/lock-status", "POST", buildJsonObject { put("lockStatus", lockStatus) }, ResponseParser.statusSuccess)

    suspend fun registerPushToken(token: String): Result<Boolean> =
        call("/push-tokens", "POST", buildJsonObject { put("token", token); put("platform", "android"); put("installId", session.getInstallId()) }, ResponseParser.statusSuccess)

    suspend fun uploadUsageStats(deviceId: String, date: String, items: List<UsageStatItem>): Result<DeviceUsageStatsResponse> =
        call("/devices/$deviceId/usage-stats", "POST", buildJsonObject {
            put("date", date); put("apps", json.encodeToJsonElement(ListSerializer(UsageStatItem.serializer()), items))
        }, ResponseParser.deviceUsageStats)

    suspend fun uploadLocations(deviceId: String, points: List<LocationPoint>): Result<Int> =
        call("/devices/$deviceId/locations", "POST", buildJsonObject {
            put("points", json.encodeToJsonElement(ListSerializer(LocationPoint.serializer()), points))
        }, ResponseParser.recordedCount)

    // ── Lessons ─────────────────────────────────────────────────────────
    suspend fun getCurrentSession(deviceId: String): Result<CurrentSessionResponse> =
        get("/learning-sessions/current?deviceId=${q(deviceId)}", ResponseDecoders.parseCurrentSession)

    suspend fun startLearningSession(subjectCode: String?, childId: String, deviceId: String): Result<StartQuizResponse> =
        call("/learning-sessions/start", "POST", buildJsonObject { put("subjectCode", subjectCode); put("childId", childId); put("deviceId", deviceId) }, ResponseParser.startQuizResponse)

    suspend fun submitLearningSession(sessionId: String, answers: Map<String, JsonElement>): Result<SubmitQuizResponse> =
        call("/learning-sessions/$sessionId/submit", "POST", buildJsonObject { put("answers", answerList(answers)) }, ResponseParser.submitLessonResponse)

    suspend fun retrySubmit(sessionId: String, answers: Map<String, JsonElement>): Result<SubmitQuizResponse> =
        call("/learning-sessions/$sessionId/retry-submit", "POST",
            json.encodeToJsonElement(RetrySubmitRequest(sessionId, answers.map { (id, a) -> answerOf(id, a) })), ResponseParser.submitQuizResponse)

    suspend fun reportQuestion(childId: String, questionId: String, description: String): Result<Boolean> =
        call("/question-reports", "POST", buildJsonObject { put("childId", childId); put("questionId", questionId); put("description", description) }, ResponseDecoders.parseStatus)

    private fun answerList(answers: Map<String, JsonElement>): JsonElement =
        json.encodeToJsonElement(ListSerializer(AnswerSubmissionModel.serializer()), answers.map { (id, a) -> answerOf(id, a) })

    /** A single value is the chosen option, a list the chosen or ordered items, an object the matched pairs. */
    private fun answerOf(questionId: String, answer: JsonElement) = when (answer) {
        is JsonArray -> AnswerSubmissionModel(questionId, selectedOptions = answer.map { it.jsonPrimitive.content })
        is JsonObject -> AnswerSubmissionModel(questionId, matchingPairs = answer.mapValues { it.value.jsonPrimitive.content })
        else -> AnswerSubmissionModel(questionId, selectedOption = (answer as JsonPrimitive).content)
    }
}
