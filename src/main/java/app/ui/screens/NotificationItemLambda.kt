/*
 * Renders one notification as a padded column with its title and body, and adds a remote-lock
 * action button only when the metadata marks it as a remote lock. That button's child id comes
 * from the metadata's childId string, falling back to the item's own childId when that is
 * non-blank. The disabled flag keeps the button visible but not clickable. A click goes to
 * DispatchLambda with the item, the view model, the resolved child id and code 2.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import kotlinx.serialization.json.JsonObject
import vn.ixvavo.app.data.model.NotificationItem
import app.child.viewmodel.ParentControlViewModel

class NotificationItemLambda(
    private val item: NotificationItem,
    private val disabled: Boolean,
    private val viewModel: ParentControlViewModel
) {
    @Composable
    fun Content() {
        Column(modifier = Modifier.padding(12.dp)) {
            // The weight shows read state: unread titles are bold, read ones normal.
            Text(
                item.title,
                color = AppColors.TextPrimary,
                fontSize = 14.sp,
                fontWeight = if (item.isRead) FontWeight.Normal else FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(item.body, color = AppColors.TextSecondary, fontSize = 12.sp)

            // A REMOTE_LOCK notification targets the child from its metadata, else the item's own child
            val remoteLockMetadata = item.metadata as? JsonObject
            // Example: metadata with action REMOTE_LOCK and no string childId, plus item.childId
            // "c1", gives "c1". A blank item.childId gives null, so no button appears. Any other
            // action, or metadata that is not a JsonObject, also gives null.
            val remoteLockChildId =
                if (remoteLockMetadata != null && remoteLockMetadata.getJsonString("action") == "REMOTE_LOCK") {
                    remoteLockMetadata.getJsonString("childId") ?: item.childId?.takeIf { it.isNotBlank() }
                } else {
                    null
                }

            // Only a resolved id shows the button, with an 8dp gap above it.
            if (remoteLockChildId != null) {
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedButton(
                    onClick = DispatchLambda(item, viewModel, remoteLockChildId, 2),
                    enabled = !disabled,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.notificationAction),
                    border = BorderStroke(1.dp, AppColors.OutlineBorder),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
                    content = AppComposeCache.remoteLockButtonContent
                )
            }
        }
    }
}

/** A string field of a notification's metadata, or null when it is missing or not a string. */
fun JsonObject.getJsonString(key: String): String? = (this[key] as? kotlinx.serialization.json.JsonPrimitive)?.takeIf { it.isString }?.content
