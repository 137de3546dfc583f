/*
 * Draws a small vertical label with a book icon above the bold text "Bộ Đề", both centred
 * horizontally. The class keeps no state, so the single INSTANCE in the companion object can be
 * reused wherever this content is needed.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class MenuBookLabelLambda {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(horizontal = 2.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Default.MenuBook,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = AppColors.menuBookIconTint
            )
            // Adds a fixed 2 dp gap between the 16 dp icon and the 11 sp text.
            Spacer(Modifier.height(2.dp))
            Text(
                text = "Bộ Đề",
                color = AppColors.menuBookLabelColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    companion object {
        @JvmField
        val INSTANCE = MenuBookLabelLambda()
    }
}
