/*
 * Holds one prebuilt composable lambda that fills a button row with a refresh icon and the bold
 * label “Đổi mã”, both in the accent color.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** Row content for the “Đổi mã” button. */
internal object ChangeCodeButtonContent {
    /**
     * This is a val inside an object, so it is created once and every caller gets the same lambda.
     * Its RowScope receiver lets it be passed straight into row-based content slots such as
     * TextButton's content parameter.
     */
    val instance: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Filled.Refresh,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.Accent
        )
        Spacer(Modifier.width(4.dp))
        Text(
            "Đổi mã",
            color = AppColors.Accent,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
