/*
 * Draws one bold 12sp text line in the theme's section-header colour as the content of a lazy list
 * item.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class LessonItemContent(val text: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Padding is uneven, 8dp above and 2dp below, so the text sits nearer to what follows it
        // than to what precedes it.
        val m = Modifier.padding(top = 8.dp, bottom = 2.dp)
        Text(
            text = text,
            modifier = m,
            color = AppColors.SectionHeader,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
