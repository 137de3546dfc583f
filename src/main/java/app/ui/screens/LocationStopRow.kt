/*
 * Draws one stop of a journey as a row: a numbered round badge coloured by selection, a header
 * with the stop number, its duration in minutes and its arrival time, and under it either the
 * stop's address or its coordinates with a tappable lookup link. The address comes from the stop
 * itself first, then from resolvedAddresses, a map keyed by stop index. locatingStopIndex picks
 * which row's link reads "Đang tra...". The second overload only reorders its arguments and calls
 * the first.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.LocationStopItem
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Both MutableState parameters are read during composition, so a change to the map or to the
 * locating index recomposes this row; the same two states are also handed on to the lookup
 * callback.
 */
@Composable
fun LocationStopRow(
    isSelected: Boolean,
    stopItem: LocationStopItem,
    resolvedAddresses: MutableState<Map<Int, String>>,
    onLocateStop: StopAddressLookup,
    locatingStopIndex: MutableState<Int?>
) {
            val rowModifier = Modifier.fillMaxWidth()
                .padding(10.dp)
            val centerVertically = Alignment.CenterVertically
            val arrangement = Arrangement
            Row(rowModifier, arrangement.Start, centerVertically) {
            // The badge is 28dp either way; only its fill changes, Primary when selected and
            // InactiveBadge otherwise, matched by a white or InactiveBadgeText number.
            val badgeModifier = (if (isSelected) Modifier.size(28.dp)
                .background(AppColors.Primary, CircleShape) else Modifier.size(28.dp)
                .background(
                    AppColors.InactiveBadge,
                    CircleShape
                ))
            val center = Alignment.Center
            Box(badgeModifier, center) {
            Text(
                stopItem.stopIndex.toString(),
                color = if (isSelected) Color.White else AppColors.InactiveBadgeText,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
            }
            Spacer(
                Modifier.width(10.dp)
            )
            // The column takes all width left after the badge and the 10dp spacer, so long titles
            // and addresses wrap inside the row instead of overflowing it.
            val weight = Modifier.weight(1.0f)
            Column(weight, arrangement.Top) {
            val headerModifier = Modifier.fillMaxWidth()
            val spaceBetween = arrangement.SpaceBetween
            // SpaceBetween pins the title to the left and the arrival time to the right edge of
            // the header.
            Row(headerModifier, spaceBetween) {
            val title = "Điểm dừng #${stopItem.stopIndex} · ${stopItem.durationMinutes} phút"
            Text(
                title,
                color = AppColors.TextPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Arrival time shown as HH:mm when it parses, otherwise the raw value.
            var arrivalFmt = stopItem.arrivedAt
            // When parseDate gives null, the raw arrivedAt text is shown as it is, and a null
            // arrivedAt becomes an empty string so Text always gets a value.
            val arrivalDate: Date? = parseDate(arrivalFmt)
            if (arrivalDate == null) {
                if (arrivalFmt == null) {
                    arrivalFmt = ""
                }
            } else {
                // The zone is fixed to Asia/Ho_Chi_Minh, not the device's, so every device shows
                // the same clock time: an instant of 03:30 UTC shows as 10:30 here, since that
                // zone is UTC+7.
                val format: DateFormat = SimpleDateFormat("HH:mm", Locale.US)
                format.timeZone = TimeZone.getTimeZone("Asia/Ho_Chi_Minh")
                arrivalFmt = format.format(arrivalDate)
            }
            Text(
                arrivalFmt,
                color = AppColors.TextSecondary,
                fontSize = 11.sp,
            )
            }
            val address = stopItem.address
            // Only a null stop address falls back to the map; a stop address that is non-null but
            // blank skips the map and goes straight to the coordinate view below.
            val resolved = if (address == null) resolvedAddresses.value[stopItem.stopIndex] else address
            if (resolved == null || resolved.isBlank()) {
                // No address known: show the coordinates and a link to look the address up.
                val coordsAlignment = Alignment.CenterVertically
                Row(
                    Modifier,
                    arrangement.spacedBy(8.dp),
                    coordsAlignment
                ) {
                val coordText = "Tọa độ: ${stopItem.latitude}, ${stopItem.longitude}"
                Text(
                    coordText,
                    // Long coordinates wrap rather than push the lookup link out of the row.
                    Modifier.weight(1f, fill = false),
                    color = AppColors.TextHint,
                    fontSize = 11.sp,
                )
                val locating = locatingStopIndex.value
                val stopIndex = stopItem.stopIndex
                // The link reads "Đang tra..." only in the row whose stopIndex equals
                // locatingStopIndex; every other row keeps "Xem địa chỉ", even while another stop
                // is being looked up.
                val lookupLabel = if (locating == null || locating != stopIndex) "Xem địa chỉ" else "Đang tra..."
                // Keyed on the stop and the lookup function, so recompositions reuse one callback
                // object, and a new stop or a new lookup function builds a fresh one.
                val onLookup = remember(stopItem, onLocateStop) {
                    ActionCallback(
                        stopItem,
                        onLocateStop,
                        locatingStopIndex,
                        resolvedAddresses
                    )
                }
                Text(
                    lookupLabel,
                    Modifier.clickable(onClick = onLookup),
                    AppColors.Primary,
                    12.sp,
                    fontWeight = FontWeight.Bold,
                )
                }
            } else {
                Text(
                    resolved,
                    color = AppColors.TextBody,
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                )
            }
            }
            }
}

/**
 * The row under the names the journey card gives its arguments. The stop comes first here, as an
 * overload cannot differ by its parameters' names alone.
 */
@Composable
fun LocationStopRow(
    stop: LocationStopItem,
    isSelected: Boolean,
    stopState: MutableState<Map<Int, String>>,
    actionLambda: StopAddressLookup,
    windowModifier: MutableState<Int?>,
) = LocationStopRow(isSelected, stop, stopState, actionLambda, windowModifier)
