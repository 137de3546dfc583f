/*
 * Draws the inside of a lock-now button: a lock icon, a 4dp gap, then the bold label "Khóa ngay".
 * It is called from within a Row's content, which supplies the RowScope argument.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class LockButtonContent {
    @Composable
    operator fun invoke(scope: RowScope) {
        // A 14dp icon stays close to the height of the 12sp label, so both read as one line.
        Icon(Icons.Default.Lock, null, Modifier.size(14.dp))
        Spacer(Modifier.width(4.dp))
        Text(
            "Khóa ngay",
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * The class holds no state, so one shared instance is reused for every button.
     */
    companion object {
        val instance = LockButtonContent()
    }
}
