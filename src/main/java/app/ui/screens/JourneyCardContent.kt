/*
 * Draws a journey card: a title, a horizontally scrolling row of option chips, a distance summary,
 * and then either one status message or the list of stops. The state holders passed in are shared
 * with the callers. `selectedOption` and `selectedStop` decide which chip and which stop are
 * highlighted, and both are handed to the click objects built here. The checks run in a fixed
 * order: load error first, then loading with no journey, then no journey, then no stops. Only when
 * all four pass are the stops drawn.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildJourneyResponse
import vn.ixvavo.app.data.model.LocationStopItem

@Composable
fun ColumnScope.JourneyCardContent(
    journey: ChildJourneyResponse?,
    stops: List<LocationStopItem>,
    loadError: String?,
    handler: ChildActionHandler,
    loading: Boolean,
    options: List<String>,
    selectedOption: MutableState<String?>,
    selectedStop: MutableState<LocationStopItem?>,
    stopState: MutableState<Map<Int, String>>,
    stopCallback: StopAddressLookup,
    expandedFlag: MutableState<Int?>
) {
    val merged = Modifier.padding(16.dp)
    Column(
        modifier = merged,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "Hành trình & Điểm dừng",
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(8.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // One chip per entry in `options`; a chip is highlighted when its text equals the
            // selected value, so a null selection highlights none.
            options.forEach { mode ->
                val isSelected = mode == selectedOption.value
                val shape = RoundedCornerShape(10.dp)
                val tint = if (isSelected) AppColors.Primary else Color.White
                val borderColor = if (isSelected) AppColors.Primary else AppColors.Border
                val border = BorderStroke(1.dp, borderColor)

                // Keyed on `isSelected`, `mode` and `handler`, so the click object is rebuilt
                // whenever the chip's selection flips and never acts on a stale `isSelected`.
                val onClick = remember(isSelected, mode, handler) {
                    ConfirmSelectAction(isSelected, mode, handler, selectedOption, selectedStop)
                }

                Surface(modifier = Modifier.clickable(onClick = onClick),
                    shape = shape,
                    color = tint,
                    border = border) { ParentTextLambda(mode, isSelected)() }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
        // With no journey yet the distance shows as 0.0. The stop count comes from `stops.size`,
        // not from the journey, so a journey of 12.5 km with three stops reads "12.5 km (3 …)".
        val dist = journey?.totalDistanceKm ?: 0.0
        Text(
            text = "Tổng quãng đường: $dist km (${stops.size} điểm dừng)",
            color = AppColors.Primary,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(12.dp))

        // The error branch wins even when a journey is already loaded. Because `Column` is inline,
        // this `return` leaves the whole composable, and nothing below is drawn.
        if (loadError != null) {
            val onRetry = remember(handler) {
                ActionLambda(21, handler, selectedOption)
            }
            LocationErrorBanner(loadError, onRetry)
            return
        }
        // The loading note shows only while no journey exists yet; if a journey is present and
        // loading is true, the existing content stays on screen.
        if (journey == null && loading) {
            LocationInfoNote("Đang tải hành trình…", true)
            return
        }
        if (journey == null) {
            Text("Chưa có dữ liệu hành trình.", color = AppColors.TextPrimary, fontSize = 13.sp)
            return
        }
        // A present journey with no stops gets one of two messages: one when `totalPoints` is 0,
        // another when points exist but no stop was recorded.
        if (stops.isEmpty()) {
            val msg =
                if (journey.totalPoints == 0) "Chưa có hành trình trong ngày này."
                else "Chưa ghi nhận điểm dừng nào trong ngày."
            Text(msg, color = AppColors.TextPrimary, fontSize = 13.sp)
            return
        }

        for (stop in stops) {
            // Selection is matched by id rather than by object identity, so a reloaded stop object
            // with the same id stays highlighted.
            val isSelected = selectedStop.value?.id == stop.id

            val shape = RoundedCornerShape(10.dp)
            val tint = if (isSelected) AppColors.SelectedOptionFill else Color.White
            val borderColor = if (isSelected) AppColors.Primary else AppColors.Border
            val border = BorderStroke(1.dp, borderColor)

            val boxModifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)

            // Keyed on `isSelected` and `stop`, so each row's click object tracks that row's
            // current selection state.
            val onClick = remember(isSelected, stop) {
                StateUpdater(isSelected, stop, selectedStop, 2)
            }
            val finalModifier = boxModifier.clickable(onClick = onClick)
            Surface(modifier = finalModifier,
                shape = shape,
                color = tint,
                border = border) {
                // `stopState`, `stopCallback` and `expandedFlag` are passed unchanged to every
                // row, so all rows read and write the same holders.
                LocationStopRow(
                    isSelected = isSelected,
                    stop = stop,
                    stopState = stopState,
                    actionLambda = stopCallback,
                    windowModifier = expandedFlag
                )
            }
        }
    }
}
