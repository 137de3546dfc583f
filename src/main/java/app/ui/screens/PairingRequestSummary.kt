/*
 * Shows one pending device-pairing request: the device name, its platform and OS version, the
 * paired-versus-total child device count, and a note when the device is already known to the
 * family. The top-level function takes the nullable request, draws nothing while it is null, and
 * otherwise builds an instance and invokes it at once.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.PairingRequestItem

internal class PairingRequestSummary(
    private val item: PairingRequestItem,
    private val pairedDevices: List<*>,
    private val totalDevices: Int,
    private val highlighted: Boolean
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("Thiết bị: ${item.deviceName}", fontWeight = FontWeight.Bold, fontSize = 15.sp, color = AppColors.TextDark)
            // Platform is upper-cased for display; a null osVersion shows the fallback text
            // instead.
            Text("Hệ điều hành: ${item.platform.uppercase()} (Phiên bản ${item.osVersion ?: "Mới nhất"})", fontSize = 13.sp, color = AppColors.TextSecondary)
            // Only the list's size is read, so its element type never matters; 2 paired of 3 reads
            // "2/3", and highlighted switches this line to the warning color.
            Text("Đã ghép ${pairedDevices.size}/$totalDevices thiết bị con", fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = if (highlighted) AppColors.Warning else AppColors.TextSecondary)
            // Đánh dấu thiết bị scan lại từ gia đình để phụ huynh biết
            // không tính thêm hạn mức.
            if (item.existingDeviceId != null) {
                Text("🔄 Thiết bị quét lại từ gia đình (không tính thêm hạn mức)", fontSize = 12.sp, color = AppColors.Primary, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** The request summary drawn from the approval dialog's nullable request and untyped device list. */
@Composable
internal fun PairingRequestSummary(item: PairingRequestItem?, pairedDevices: List<*>, totalDevices: Int, highlighted: Boolean) {
    if (item != null) PairingRequestSummary(item, pairedDevices as List<Any?>, totalDevices, highlighted)()
}
