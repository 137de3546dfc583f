/*
 * Emits, in order, an 18 dp close icon, a 6 dp spacer and a semibold label, for use inside a
 * button's RowScope; callers reuse the single companion instance instead of building one per
 * composition.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class CancelButtonContent {

    @Composable
    operator fun invoke(scope: RowScope) {
        // The null content description leaves the text label as the only thing accessibility
        // services read.
        Icon(Icons.Default.Close, null, Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text("Hủy Yêu Cầu", fontWeight = FontWeight.SemiBold)
    }

    companion object {
        val instance = CancelButtonContent()
    }
}
