/*
 * Supplies the white, bold VIP purchase text. The RowScope receiver means it can only be called
 * inside a row scope, such as a button's content lambda.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.VipPurchaseLabel() {
    Text(text = "Mua Gói VIP", color = Color.White, fontWeight = FontWeight.Bold)
}
