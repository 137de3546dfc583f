/*
 * Turns raw response bodies into typed models or simple values, one function-typed property per
 * call. Every property decodes the body as the shared envelope, then keeps only what the caller
 * needs: the data object, the success flag, a single field, or a fallback. Properties differ in
 * what happens when data is missing. Some throw an Exception with a fixed message, some return a
 * default value, and one returns null. Nothing is shared between the properties, and they can be
 * called in any order.
 */
package app.data.parse

import api.IxvaVoApiClient
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import vn.ixvavo.app.data.model.ApiResponse
import vn.ixvavo.app.data.model.ChildQuizConfigResponse
import vn.ixvavo.app.data.model.DeviceUsageStatsResponse
import vn.ixvavo.app.data.model.HealthAckResponse
import vn.ixvavo.app.data.model.LocationSettingsResponse
import vn.ixvavo.app.data.model.LoginResponse
import vn.ixvavo.app.data.model.NotificationPreferences
import vn.ixvavo.app.data.model.NotificationPreferencesResponse
import vn.ixvavo.app.data.model.ParentQrResponse
import vn.ixvavo.app.data.model.PrimaryDeviceResponse
import vn.ixvavo.app.data.model.QuizConfigV2
import vn.ixvavo.app.data.model.RemoteLockResponse
import vn.ixvavo.app.data.model.RemoteUnlockResponse
import vn.ixvavo.app.data.model.SelfUnpairResponse
import vn.ixvavo.app.data.model.StartQuizResponse
import vn.ixvavo.app.data.model.SubmitQuizResponse
import vn.ixvavo.app.data.model.TelemetryMapLoadsResponse
import vn.ixvavo.app.data.model.VerifyPinResponse

/** Functions that decode raw API response bodies into their models. */
class ResponseParser {
  /**
   * Each parser decodes the shared ApiResponse envelope with IxvaVoApiClient.json. Malformed
   * JSON throws from decodeFromString instead of reaching any fallback below.
   */
  companion object {
    /**
     * Data that is absent or null becomes an Exception carrying this fixed message. The properties
     * below that end in a throw follow the same rule, each with its own message.
     */
    val loginResponse: (String) -> LoginResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(LoginResponse.serializer()), s).data ?: throw Exception("Dữ liệu đăng ký trống.") }
    /**
     * Only the envelope's success flag is returned. Data is decoded as a JsonObject and then
     * discarded, so a body whose data is present but is not an object still throws.
     */
    val successFlag: (String) -> Boolean = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(JsonObject.serializer()), s).success }
    val remoteLockResponse: (String) -> RemoteLockResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(RemoteLockResponse.serializer()), s).data ?: throw Exception("Không thể khóa lại từ xa.") }
    val remoteUnlockResponse: (String) -> RemoteUnlockResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(RemoteUnlockResponse.serializer()), s).data ?: throw Exception("Không thể mở khóa từ xa.") }
    /**
     * Missing data yields a default-constructed TelemetryMapLoadsResponse instead of an exception,
     * so callers always receive a value.
     */
    val telemetryMapLoads: (String) -> TelemetryMapLoadsResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(TelemetryMapLoadsResponse.serializer()), s).data ?: TelemetryMapLoadsResponse() }
    val ackSuccess: (String) -> Boolean = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(JsonObject.serializer()), s).success }
    /**
     * Uses the same model and serializer as submitLessonResponse and differs only in the message
     * thrown when data is missing.
     */
    val submitQuizResponse: (String) -> SubmitQuizResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(SubmitQuizResponse.serializer()), s).data ?: throw Exception("Không thể nộp lại bài học.") }
    /**
     * Reads data.message as text, or returns the default text when data or message is absent.
     * jsonPrimitive throws if message is an object or an array. Because content is used rather
     * than contentOrNull, a JSON null message yields the text "null" instead of the default.
     */
    val removeDeviceMessage: (String) -> String = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(JsonObject.serializer()), s).data?.get("message")?.jsonPrimitive?.content ?: "Đã hủy thiết bị." }
    val parentQrResponse: (String) -> ParentQrResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(ParentQrResponse.serializer()), s).data ?: throw Exception("Không đổi được mã QR.") }
    /**
     * Prefers data.config and falls back to data.quizConfig. It returns null rather than throwing
     * when data or both fields are absent, so callers must handle null.
     */
    val childQuizConfig: (String) -> QuizConfigV2? = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(ChildQuizConfigResponse.serializer()), s).let { it.data?.config ?: it.data?.quizConfig } }
    val selfUnpairResponse: (String) -> SelfUnpairResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(SelfUnpairResponse.serializer()), s).data ?: throw Exception("Không thể gỡ liên kết thiết bị.") }
    val healthAckResponse: (String) -> HealthAckResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(HealthAckResponse.serializer()), s).data ?: throw Exception("Lỗi Health ACK.") }
    val statusSuccess: (String) -> Boolean = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(JsonObject.serializer()), s).success }
    val primaryDeviceResponse: (String) -> PrimaryDeviceResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(PrimaryDeviceResponse.serializer()), s).data ?: throw Exception("Không đặt được máy cha chính.") }
    val startQuizResponse: (String) -> StartQuizResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(StartQuizResponse.serializer()), s).data ?: throw Exception("Không thể khởi tạo bài học.") }
    val submitLessonResponse: (String) -> SubmitQuizResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(SubmitQuizResponse.serializer()), s).data ?: throw Exception("Không thể nộp bài học.") }
    val appListMessage: (String) -> String = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(JsonObject.serializer()), s).data?.get("message")?.jsonPrimitive?.content ?: "Đã lưu danh sách ứng dụng." }
    val updateMessage: (String) -> String = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(JsonObject.serializer()), s).data?.get("message")?.jsonPrimitive?.content ?: "Cập nhật thành công." }
    /**
     * Data is decoded as a JsonElement, so the flag can be read even when data is an array or a
     * primitive. Those shapes would fail under the JsonObject serializer used by the other flag
     * readers.
     */
    val elementSuccess: (String) -> Boolean = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(JsonElement.serializer()), s).success }
    val locationSettingsResponse: (String) -> LocationSettingsResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(LocationSettingsResponse.serializer()), s).data ?: throw Exception("Không cập nhật được cài đặt định vị.") }
    /**
     * Unwraps one level deeper than the other parsers. The call throws if either data or
     * data.preferences is missing.
     */
    val notificationPreferences: (String) -> NotificationPreferences = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(NotificationPreferencesResponse.serializer()), s).data?.preferences ?: throw Exception("Không cập nhật được cấu hình thông báo.") }
    /**
     * contentOrNull maps a JSON null message to null, so the default text is used in that case
     * too.
     */
    val pinChangeMessage: (String) -> String = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(JsonObject.serializer()), s).data?.get("message")?.jsonPrimitive?.contentOrNull ?: "Đổi mã PIN phụ huynh thành công." }
    val syncSuccess: (String) -> Boolean = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(JsonObject.serializer()), s).success }
    /**
     * intOrNull parses the primitive's text, so 3 or "3" gives 3. A value of 2.5, a missing field
     * or a missing data object gives 0.
     */
    val recordedCount: (String) -> Int = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(JsonObject.serializer()), s).data?.get("recordedCount")?.jsonPrimitive?.intOrNull ?: 0 }
    val deviceUsageStats: (String) -> DeviceUsageStatsResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(DeviceUsageStatsResponse.serializer()), s).data ?: throw Exception("Đồng bộ thời lượng dùng app thất bại.") }
    /**
     * A body without data is reported as an invalid PIN. The envelope's success flag is not
     * consulted here.
     */
    val verifyPinResponse: (String) -> VerifyPinResponse = { s -> IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(VerifyPinResponse.serializer()), s).data ?: throw Exception("Mã PIN không hợp lệ.") }
  }
}
