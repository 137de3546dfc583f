/*
 * Draws the label of a save button. While a save is in progress it shows a small white spinner and
 * progress text, and otherwise a plain save label.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The saving flag is fixed when the object is built, so showing a different state needs a new
 * instance.
 */
class SaveButtonLambda(val saving: Boolean) {
    @Composable
    operator fun invoke(scope: RowScope) {
        if (saving) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text("Đang lưu...")
        } else Text("Lưu Thay Đổi")
    }
}
