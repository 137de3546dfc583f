package app.data.parse

import api.IxvaVoApiClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import vn.ixvavo.app.data.model.ApiResponse
import vn.ixvavo.app.data.model.ApprovalDecisionResponse
import vn.ixvavo.app.data.model.BillingProductsResponse
import vn.ixvavo.app.data.model.ChildJourneyResponse
import vn.ixvavo.app.data.model.ChildLocationResponse
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.ChildQuizConfigResponse
import vn.ixvavo.app.data.model.ChildReportResponse
import vn.ixvavo.app.data.model.ChildUsageStatsResponse
import vn.ixvavo.app.data.model.CurrentSessionResponse
import vn.ixvavo.app.data.model.FamilyDashboardResponse
import vn.ixvavo.app.data.model.FamilyPairingRequestsResponse
import vn.ixvavo.app.data.model.GrantPullResponse
import vn.ixvavo.app.data.model.InstalledAppsResponse
import vn.ixvavo.app.data.model.LessonProgressResponse
import vn.ixvavo.app.data.model.LoginResponse
import vn.ixvavo.app.data.model.NotificationPreferences
import vn.ixvavo.app.data.model.NotificationPreferencesResponse
import vn.ixvavo.app.data.model.NotificationsResponse
import vn.ixvavo.app.data.model.PairingDecisionResponse
import vn.ixvavo.app.data.model.PairingRequestCreateResponse
import vn.ixvavo.app.data.model.PairingRequestStatusResponse
import vn.ixvavo.app.data.model.ParentQrResponse
import vn.ixvavo.app.data.model.PolicyResponse
import vn.ixvavo.app.data.model.ProtectionEventsResponse
import vn.ixvavo.app.data.model.ProtectionEventItem
import vn.ixvavo.app.data.model.QuizOptionsResponse

// Each entry decodes a raw API response body; the entry's ordinal selects the parsing branch.
enum class ResponseDecoders : Function1<Any?, Any?> {
    /**
     * Branch selection in invoke uses the ordinal, so entries must keep this order; inserting or
     * moving one reroutes every later entry.
     */
    parseStatus,
    parseChildProfile,
    parseStatusElement,
    parsePairingRequest,
    parseApprovalDecision,
    parsePairingDecision,
    parseDeleteMessage,
    ignoreRequest,
    parseBillingProducts,
    parseChildJourney,
    parseChildLocation,
    parsePolicy,
    parseChildQuizConfig,
    parseChildReport,
    parseChildUsageStats,
    parseCurrentSession,
    parseFamilyDashboard,
    parseInstalledApps,
    parseLessonProgress,
    parseNotificationPreferences,
    parseNotifications,
    parseFamilyPairingRequests,
    parseParentQr,
    parseProtectionEvents,
    parseQuizOptions,
    parseLogin,
    parseStatusObject,
    parseStatusAny,
    parsePairingRequestStatus,
    parseGrantPull;

    /**
     * Takes the response body as a String; any other input fails the cast, even for ignoreRequest.
     * Decoding errors propagate to the caller.
     */
    public override operator fun invoke(raw: kotlin.Any?): kotlin.Any? {
        val r = raw as String
        val json = IxvaVoApiClient.json
        // parseGrantPull falls to the else branch, as would any entry appended after it.
        when (this.ordinal) {
            0 -> return json.decodeFromString<ApiResponse<JsonObject>>(r).success
            // The child object is turned back into JSON text and decoded again as ChildProfile; a
            // missing data or child field throws.
            1 -> return json.decodeFromString<ApiResponse<JsonObject>>(r).data
                ?.get("child")?.toString()?.let { json.decodeFromString<ChildProfile>(it) }
                ?: throw Exception("Không nhận được dữ liệu hồ sơ con.")
            // Unlike parseStatus, data may be any JSON value here, such as an array or a
            // primitive; only success is returned.
            2 -> return json.decodeFromString<ApiResponse<JsonElement>>(r).success
            3 -> return json.decodeFromString<ApiResponse<PairingRequestCreateResponse>>(r).data
                ?: throw Exception("Không tạo được yêu cầu ghép nối.")
            4 -> return json.decodeFromString<ApiResponse<ApprovalDecisionResponse>>(r).data
                ?: throw Exception("Không nhận được phản hồi duyệt.")
            5 -> return json.decodeFromString<ApiResponse<PairingDecisionResponse>>(r).data
                ?: throw Exception("Không xử lý được quyết định ghép nối.")
            // A missing data or message falls back to the fixed text; a non-primitive message
            // makes jsonPrimitive throw.
            6 -> return json.decodeFromString<ApiResponse<JsonObject>>(r).data
                ?.get("message")?.jsonPrimitive?.content
                ?: "Đã xóa hồ sơ con."
            // The body is not decoded, so any content is accepted.
            7 -> return Unit
            // Missing data yields an empty default instead of an error, as in the other branches
            // that build a default instance.
            8 -> return json.decodeFromString<ApiResponse<BillingProductsResponse>>(r).data
                ?: BillingProductsResponse()
            9 -> return json.decodeFromString<ApiResponse<ChildJourneyResponse>>(r).data
                ?: throw Exception("Không lấy được hành trình của con.")
            10 -> return json.decodeFromString<ApiResponse<ChildLocationResponse>>(r).data
                ?: throw Exception("Không lấy được vị trí của con.")
            11 -> return json.decodeFromString<ApiResponse<PolicyResponse>>(r).data
                ?: throw Exception("Chính sách trống.")
            // Returns null when data is absent; callers must accept that.
            12 -> return json.decodeFromString<ApiResponse<ChildQuizConfigResponse>>(r).data
            13 -> return json.decodeFromString<ApiResponse<ChildReportResponse>>(r).data
                ?: throw Exception("Không có dữ liệu báo cáo.")
            14 -> return json.decodeFromString<ApiResponse<ChildUsageStatsResponse>>(r).data
                ?: throw Exception("Không lấy được thống kê thời gian sử dụng.")
            15 -> return json.decodeFromString<ApiResponse<CurrentSessionResponse>>(r).data
                ?: CurrentSessionResponse()
            16 -> return json.decodeFromString<ApiResponse<FamilyDashboardResponse>>(r).data
                ?: throw Exception("Dữ liệu gia đình trống.")
            17 -> return json.decodeFromString<ApiResponse<InstalledAppsResponse>>(r).data
                ?: InstalledAppsResponse()
            // Also returns null when data is absent.
            18 -> return json.decodeFromString<ApiResponse<LessonProgressResponse>>(r).data
            // Unwraps to the preferences object itself; a missing data or preferences throws.
            19 -> return json.decodeFromString<ApiResponse<NotificationPreferencesResponse>>(r).data
                ?.preferences
                ?: throw Exception("Không lấy được cấu hình thông báo.")
            20 -> return json.decodeFromString<ApiResponse<NotificationsResponse>>(r).data
                ?: NotificationsResponse()
            21 -> return json.decodeFromString<ApiResponse<FamilyPairingRequestsResponse>>(r).data
                ?: FamilyPairingRequestsResponse()
            22 -> return json.decodeFromString<ApiResponse<ParentQrResponse>>(r).data
                ?: throw Exception("Không lấy được mã QR ghép nối.")
            // Returns only the events list, empty when data or events is absent.
            23 -> return json.decodeFromString<ApiResponse<ProtectionEventsResponse>>(r).data
                ?.events
                ?: emptyList<ProtectionEventItem>()
            24 -> return json.decodeFromString<ApiResponse<QuizOptionsResponse>>(r).data
                ?: throw Exception("Không lấy được tùy chọn bài tập.")
            25 -> return json.decodeFromString<ApiResponse<LoginResponse>>(r).data
                ?: throw Exception("Dữ liệu đăng nhập trống.")
            // Like parseStatus, this reads only the success flag.
            26 -> return json.decodeFromString<ApiResponse<JsonObject>>(r).success
            27 -> return json.decodeFromString<ApiResponse<JsonObject>>(r).success
            28 -> return json.decodeFromString<ApiResponse<PairingRequestStatusResponse>>(r).data
                ?: throw Exception("Không kiểm tra được trạng thái ghép nối.")
            else -> return json.decodeFromString<ApiResponse<GrantPullResponse>>(r).data
                ?: GrantPullResponse()
        }
    }
}
