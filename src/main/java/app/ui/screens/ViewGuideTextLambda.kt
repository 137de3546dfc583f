/*
 * Holds a single composable lambda with a RowScope receiver, so it can be passed directly as the
 * content of a TextButton that shows "Xem hướng dẫn" in bold primary color.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** Nội dung nút TextButton «Xem hướng dẫn». */
internal object ViewGuideTextLambda {
    val instance: @Composable RowScope.() -> Unit = {
        Text("Xem hướng dẫn", color = AppColors.Primary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
