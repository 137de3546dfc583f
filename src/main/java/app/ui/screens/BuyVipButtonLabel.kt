/*
 * Bold white "Mua Gói VIP" label, a RowScope extension, so only a Row-based slot such as a
 * button's can call it.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

object BuyVipButtonLabel {

    @Composable
    fun RowScope.Content() {
        Text("Mua Gói VIP", color = Color.White, fontWeight = FontWeight.Bold)
    }
}
