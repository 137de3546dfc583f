/*
 * Defines a reusable text composable that callers give only a string and a color, keeping size,
 * weight and padding uniform.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Renders one bold 11sp line in the given color.
 */
@Composable
fun SmallTextLine(
    text: String,
    color: Color
) {
            val fontSize = 11.sp
            val bold = FontWeight.Bold
            val padding = Modifier.padding(
                horizontal = 6.dp,
                vertical = 2.dp
            )
            // Positional arguments follow Text's parameter order (text, modifier, color,
            // fontSize); fontWeight comes later in that order, so it is passed by name.
            Text(
                text,
                padding,
                color,
                fontSize,
                fontWeight = bold,
            )
}
