package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

/**
 * The label is bold only while state holds 1; any other value renders it normal.
 */
class HistoryLabelContent(val state: MutableState<Int>) {
    @Composable
    operator fun invoke() {
        Text(
            text = "Lịch Sử",
            fontWeight = if (state.value == 1) FontWeight.Bold else FontWeight.Normal
        )
    }
}
