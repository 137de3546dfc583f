/*
 * Draws a fixed banner: an emoji centred in a 40dp coloured circle beside a bold title, laid out
 * in a row with 10dp between them. The class takes no inputs, so the single instance held by its
 * companion object can serve every place the banner is shown.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class SubjectBannerSingleton {
    @Composable
    operator fun invoke() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // clip comes before background, so the fill is painted only inside the circle.
            // Swapping the two modifiers would paint a full square behind the emoji.
            Box(
                modifier =
                    Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(AppColors.iconCircle),
                contentAlignment = Alignment.Center,
            ) { Text(text = "💡", fontSize = 22.sp) }
            // The title colour comes from the theme's bannerTitle entry, so restyling the banner
            // is done in the theme rather than here.
            Text(
                text = "Đổi Môn Học Nhé Bé! ✨",
                color = AppColors.bannerTitle,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }

    companion object {
        /**
         * The class holds no state, so reusing this instance is equivalent to constructing a new
         * one each time.
         */
        val INSTANCE = SubjectBannerSingleton()
    }
}
