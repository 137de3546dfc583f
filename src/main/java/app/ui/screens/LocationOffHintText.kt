/*
 * Shows one fixed, padded hint line in the theme's hint color. It takes no parameters and holds no
 * state, so every call draws the same text.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

internal object LocationOffHintText {

    @Composable
    operator fun invoke() {
        Text("Định vị đang tắt. Bật công tắc ở trên để bắt đầu xem vị trí của con.", modifier = Modifier.padding(12.dp), color = AppColors.HintText, fontSize = 13.sp)
    }
}
