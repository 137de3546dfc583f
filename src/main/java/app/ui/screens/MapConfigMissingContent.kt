/*
 * Shows a centered placeholder with a map icon and two lines of text. They tell the user that the
 * Goong map is not configured and that GOONG_MAPTILES_KEY must be added to the app configuration.
 * It takes no input and reads no configuration itself, so callers decide when to show it.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
internal fun MapConfigMissingContent() {
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // contentDescription is null, so accessibility services treat the icon as decorative and
        // read only the two texts.
        Icon(
            Icons.Default.Map,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = AppColors.accentStrong
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            "Chưa cấu hình bản đồ Goong",
            color = AppColors.TitleText,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        // No spacer sits before this hint, so it follows the title directly, in the smaller 11.sp
        // size.
        Text(
            "Vui lòng thêm GOONG_MAPTILES_KEY vào cấu hình app.",
            color = AppColors.HintText,
            fontSize = 11.sp,
            textAlign = TextAlign.Center
        )
    }
}
