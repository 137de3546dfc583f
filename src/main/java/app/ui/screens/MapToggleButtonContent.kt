/*
 * Draws the icon and label of a button that shows or hides a map, both chosen from the mapVisible
 * state passed in; this class only reads that state, and whatever owns it flips the value.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

public class MapToggleButtonContent(
    mapVisible: MutableState<Boolean>
) {
    private val mapVisible: MutableState<Boolean>

    init {
        this.mapVisible = mapVisible
    }

    @Composable
    public operator fun RowScope.invoke() {
        var icon: ImageVector
        var label: String
        // Reading mapVisible.value during composition subscribes this content to the state, so
        // flipping it redraws the icon and the label together.
        icon = if (mapVisible.value) Icons.Default.Map else Icons.Default.Explore
        // contentDescription is null because the label that follows already tells screen readers
        // what the button does.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        label = if (mapVisible.value) "Ẩn bản đồ Goong" else "Xem bản đồ Goong"
        Text(
            text = label,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
