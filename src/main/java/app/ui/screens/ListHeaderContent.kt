/*
 * Builds item-content lambdas for lazy lists, where each function captures a list and returns a
 * composable that looks up one entry by index and wraps a row composable in a Surface card. The
 * index must be within the captured list's bounds. For protection events, the type string picks a
 * label and a primary/secondary color pair, and unknown types show the raw type in neutral colors.
 * The createdAt text is converted from UTC timestamp text into a Vietnam local display string, and
 * all of these values are then passed to DeviceProtectionEventRow.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.AlertPrimary
import app.ui.theme.AlertSecondary
import app.ui.theme.CardBorder
import app.ui.theme.CardSurface
import app.ui.theme.NeutralPrimary
import app.ui.theme.NeutralSecondary
import app.ui.theme.SuccessPrimary
import app.ui.theme.SuccessSecondary
import app.ui.theme.WarningPrimary
import app.ui.theme.WarningSecondary
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import vn.ixvavo.app.data.model.ProtectionEventItem
import vn.ixvavo.app.data.model.RecentLearningSession

/** Lazy list item: a white rounded card for the session at the given index. */
fun recentSessionItemContent(
    sessions: ArrayList<RecentLearningSession>,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val session = sessions[index]
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = Color.White,
    ) {
        RecentSessionItem(session)
    }
}

/**
 * Lazy list item: a bordered card for the protection event at the given index, with a label and
 * colors chosen by event type and the creation time shown in Vietnam local time.
 */
fun protectionEventItemContent(
    events: List<ProtectionEventItem>,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val item = events[index]
    val (label, primaryColor, secondaryColor) = when (item.type) {
        "TAMPER_BLOCKED" -> Triple("Ch\u1eb7n can thi\u1ec7p", AlertPrimary, AlertSecondary)
        "SERVICE_KILLED" -> Triple("H\u00e3ng t\u1eaft d\u1ecbch v\u1ee5", AlertPrimary, AlertSecondary)
        "ACCESSIBILITY_DISABLED" -> Triple("T\u1eaft Tr\u1ee3 n\u0103ng", WarningPrimary, WarningSecondary)
        "DEVICE_ADMIN_DISABLED" -> Triple("T\u1eaft Qu\u1ea3n tr\u1ecb vi\u00ean", WarningPrimary, WarningSecondary)
        "PROTECTION_RESTORED" -> Triple("B\u1ea3o v\u1ec7 ph\u1ee5c h\u1ed3i", SuccessPrimary, SuccessSecondary)
        else -> Triple(item.type, NeutralPrimary, NeutralSecondary)
    }
    // Falls back to the raw value when the timestamp cannot be parsed.
    val time = if (item.createdAt.isNotBlank()) {
        try {
            // The pattern has no fractional seconds or zone suffix, and parsing in UTC stops the
            // device zone from shifting the stored time.
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            parser.timeZone = TimeZone.getTimeZone("UTC")
            // Keeps only the first 19 characters, so a trailing part such as fractional seconds or
            // a zone marker is dropped. Shorter text is passed whole and may fail to parse.
            val raw = if (item.createdAt.length >= 19) {
                item.createdAt.substring(0, 19)
            } else {
                item.createdAt
            }
            val date = parser.parse(raw)
            if (date != null) {
                // Vietnam is UTC+7, so a stored 17:30 UTC is shown as 00:30 on the next day,
                // whatever the device's own zone is.
                val formatter = SimpleDateFormat("HH:mm - dd/MM/yyyy", Locale.getDefault())
                formatter.timeZone = TimeZone.getTimeZone("Asia/Ho_Chi_Minh")
                formatter.format(date)
            } else {
                item.createdAt
            }
        } catch (e: Exception) {
            item.createdAt
        }
    } else {
        ""
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = CardSurface,
        border = BorderStroke(1.dp, CardBorder),
    ) {
        DeviceProtectionEventRow(item, secondaryColor, time, label, primaryColor)
    }
}
