/*
 * Provides a row-scoped composable lambda that shows one bold, fixed text label; the getter builds
 * a new lambda on every read of instance.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object AddProfileButtonLambda {
    val instance: @Composable RowScope.() -> Unit
        get() = {
            Text("Thêm Hồ Sơ Bé", fontWeight = FontWeight.Bold)
        }
}
