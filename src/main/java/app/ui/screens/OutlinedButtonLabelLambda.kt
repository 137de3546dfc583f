/*
 * Shows one fixed, semi-bold 15 sp label in the theme's secondary button text colour, taking a
 * RowScope parameter so it fits row-shaped content. It keeps no state, so the single shared
 * INSTANCE can be reused.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class OutlinedButtonLabelLambda {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = "Nghỉ ngơi, làm lại sau 🏠",
            color = AppColors.secondaryButtonTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    companion object {
        @JvmField
        val INSTANCE = OutlinedButtonLabelLambda()
    }
}
