/*
 * Holds one child device as decoded by kotlinx.serialization and works out from its raw status
 * fields whether a parent must finish setup, and which reason and next-step text to show. All
 * three derived properties branch on isApple.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceItem(
    val id: String,
    @SerialName("family_id") val familyId: String,
    @SerialName("child_id") val childId: String,
    @SerialName("device_name") val deviceName: String,
    val platform: String,
    @SerialName("protection_status") val protectionStatus: String,
    @SerialName("last_seen_at") val lastSeenAt: String? = null,
    val needsRescan: Boolean = false,
    val selectedAppsCount: Int? = 0,
    val selectedCategoriesCount: Int? = 0,
    val selectedWebDomainsCount: Int? = 0,
    @SerialName("device_admin_active") val deviceAdminActive: Boolean? = false,
    @SerialName("battery_opt_ignored") val batteryOptIgnored: Boolean? = false,
    val manufacturer: String? = null,
    @SerialName("service_alive_at") val serviceAliveAt: String? = null,
    @SerialName("last_protection_event_at") val lastProtectionEventAt: String? = null,
    @SerialName("push_ping_failed_at") val pushPingFailedAt: String? = null,
    val lockStatus: String? = null,
    val lockStatusAt: String? = null,
    val familyControlsMode: String? = null,
) {
    /**
     * An unknown status gives false. A PROTECTED non-Apple device still needs setup when
     * deviceAdminActive is false or null.
     */
    val needsParentSetup: Boolean
        get() = protectionStatus == "SETUP_REQUIRED" ||
            protectionStatus == "DEGRADED" ||
            protectionStatus == "DISABLED" ||
            (protectionStatus == "PROTECTED" && !isApple && deviceAdminActive != true)

    val parentSetupReason: String
        get() = if (isApple) {
            // Null counts are treated as 0, so for example 0+2+0=2 selects the second message.
            val total = (
                (selectedAppsCount ?: 0) +
                    (selectedCategoriesCount ?: 0) +
                    (selectedWebDomainsCount ?: 0)
                )
            if (total == 0) {
                "chưa cài xong khoá ứng dụng"
            } else {
                "quyền Thời gian sử dụng đang tắt, ứng dụng không bị khoá"
            }
        } else {
            // Only the app count matters here. Zero apps wins over the PROTECTED check.
            if ((selectedAppsCount ?: 0) == 0) {
                "chưa chọn ứng dụng cần khoá"
            } else if (protectionStatus == "PROTECTED") {
                "chưa bật đủ quyền bảo vệ"
            } else {
                "quyền Trợ năng đang tắt, ứng dụng không bị khoá"
            }
        }

    /**
     * Only a non-Apple device with zero apps gets the first text. Every other case gets the
     * second.
     */
    val parentSetupAction: String
        get() = if (!isApple && (selectedAppsCount ?: 0) == 0) {
            "Chọn ở tab Khóa Ứng Dụng trên máy ba mẹ."
        } else {
            "Cầm máy bé, mở Học Cùng Con, bấm \"Ba Mẹ: Cài Đặt Khoá (Nhập PIN)\" rồi làm theo từng bước."
        }

    /**
     * lowercase() makes the match case-insensitive, so "iOS" counts as Apple.
     */
    val isApple: Boolean get() = platform.lowercase() in listOf("ios", "ipados", "apple")
}
