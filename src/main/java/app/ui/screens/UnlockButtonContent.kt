/*
 * Supplies the content of an unlock-confirmation button, switching between a small spinner and a
 * label according to a loading flag the caller shares.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class UnlockButtonContent(
    private val isLoading: MutableState<Boolean>,
) {
    @Composable
    operator fun RowScope.invoke() {
        // Reading isLoading.value here subscribes this composable to the state, so when the caller
        // flips the flag, recomposition swaps the spinner for the label; both are drawn in white.
        if (isLoading.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = "Xác Nhận Mở Khóa",
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
