/*
 * Lets the user pick how long the given profile's device stays unlocked, either by tapping one of
 * five preset durations or by typing a custom number of minutes. All selection state lives in
 * three MutableState holders supplied by the caller. This composable only reads and writes them,
 * and the caller decides what to do with the values. Presets write unit and minutes together,
 * while the text field writes only its own raw string.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile

@Composable
fun UnlockDurationPicker(
    profile: ChildProfile,
    selectedUnit: MutableState<String>,
    selectedMinutes: MutableState<Int>,
    customTime: MutableState<String>
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {

        // The prompt interpolates the profile's displayName, which is the only use of profile in
        // this picker.
        Text("Chọn thời gian mở khóa máy của ${profile.displayName}:",
            fontSize = 14.sp, color = AppColors.BodyText)
        // (label, unit, minutes)
        val unitOptions = listOf(
            Triple("15 phút", "MINUTES", 15),
            Triple("30 phút", "MINUTES", 30),
            Triple("1 giờ", "MINUTES", 60),
            Triple("2 giờ", "MINUTES", 120),
            Triple("Hết hôm nay", "ALL_DAY", 1440)
        )
        // Each preset is drawn as a full-width tappable Surface, stacked with 6dp gaps; the option
        // list is rebuilt on every recomposition.
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            for (opt in unitOptions) {
                val optLabel = opt.first
                val optUnit = opt.second
                val optVal = opt.third
                // MINUTES presets need both unit and minutes to match, while ALL_DAY matches on
                // unit alone; e.g. unit MINUTES with 60 minutes highlights only the 1-hour option,
                // and 90 minutes highlights none.
                val isSelected = selectedUnit.value == optUnit &&
                    (optUnit == "ALL_DAY" || selectedMinutes.value == optVal)
                Surface(
                    modifier = Modifier.fillMaxWidth().clickable {
                        // Both states are written together, so choosing the all-day option also
                        // sets minutes to 1440.
                        selectedUnit.value = optUnit
                        selectedMinutes.value = optVal
                    },
                    shape = RoundedCornerShape(10.dp),
                    color = if (isSelected) AppColors.SelectedOptionFill else AppColors.OptionFill,
                    border = BorderStroke(1.dp, if (isSelected) AppColors.SelectedOptionBorder else AppColors.OptionBorder)
                ) {
                    // Selected labels also switch to bold text in the selected colour, matching
                    // the fill and border change above.
                    Text(optLabel,
                        fontSize = 12.sp, color = if (isSelected) AppColors.SelectedOptionText else AppColors.BodyText,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                        textAlign = TextAlign.Center)
                }
            }
        }
        // Typing updates only customTime as raw text; nothing here parses it or clears the preset
        // selection, so both can hold values at once.
        OutlinedTextField(value = customTime.value, onValueChange = { customTime.value = it },
            label = { Text("Hoặc nhập số phút tùy chỉnh") }, placeholder = { Text("VD: 90") },
            modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp))
    }
}
