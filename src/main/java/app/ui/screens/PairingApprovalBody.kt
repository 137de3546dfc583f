/*
 * Renders a pairing approval body as one vertical column: a summary card for the pending request,
 * an optional device-limit warning card, a prompt, an empty-state message with an add-profile
 * button when there are no child profiles, and one selectable card per child profile. Selection
 * lives in the caller-owned selectedId state. Card taps write it and card styling reads it, so a
 * tap recomposes the list with the new highlight.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.theme.AppColors

import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.PairingRequestItem

/**
 * Holds every input as a constructor property and draws it when invoked. Nothing is remembered
 * inside the class, and selectedId is the only state it changes.
 */
class PairingApprovalBody(
    val showProfileList: Boolean,
    val childProfiles: List<ChildProfile>,
    val onAddProfile: () -> Unit,
    val pairingRequest: PairingRequestItem?,
    val pairedDevices: List<*>,
    val pairedDeviceCount: Int,
    val actions: ParentSettingsLambda,
    val selectedId: MutableState<String?>
) {

    /**
     * As an invoke operator, an instance is called like a function, and only from a composable
     * context.
     */
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = AppColors.InfoCardBackground,
                border = BorderStroke(1.dp, AppColors.BorderGray)
            ) {
                // Takes the request, which may be null, along with both the device list and a
                // separate count. The count is not derived from pairedDevices.size here, so the
                // two values come straight from the caller.
                PairingRequestSummary(
                    pairingRequest,
                    pairedDevices,
                    pairedDeviceCount,
                    showProfileList
                )
            }
            // This flag is the only switch for the warning card, which is also the only place
            // actions is passed on.
            if (showProfileList) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = AppColors.WarningBackground,
                    border = BorderStroke(1.dp, AppColors.WarningBorder)
                ) {
                    DeviceLimitWarning(
                        pairedDeviceCount,
                        pairedDevices,
                        childProfiles,
                        actions
                    )
                }
            }
            Text(
                text = "Chọn bé sử dụng thiết bị này:",
                color = AppColors.TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            // With no profiles, the list column below still renders but has no cards, so nothing
            // can be chosen and selectedId keeps whatever value it already had.
            if (childProfiles.isEmpty()) {
                Text(
                    text = "Gia đình chưa có hồ sơ bé nào. Thêm hồ sơ bé rồi bấm Đồng ý để ghép máy này.",
                    color = AppColors.WarningText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Button(
                    onClick = onAddProfile,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary),
                    content = SettingsUiComposableCache.emptyStateButtonContent
                )
            }
            // Tapping a card marks that child as the one using the device.
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                childProfiles.forEach { profile ->
                    val isSelectedProfile = selectedId.value == profile.id
                    // Tapping an already selected card writes the same id again, so the selection
                    // stays on it.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { selectedId.value = profile.id },
                        shape = RoundedCornerShape(10.dp),
                        color = if (isSelectedProfile) AppColors.PrimaryLight else Color.White,
                        border = BorderStroke(if (isSelectedProfile) 1.5.dp else 1.dp, if (isSelectedProfile) AppColors.Primary else AppColors.BorderGray)
                    ) {
                        // The row receives the shared state holder itself rather than the
                        // isSelectedProfile boolean.
                        ChildProfileSelectRow(
                            profile = profile,
                            selectedId = selectedId
                        )
                    }
                }
            }
        }
    }
}
