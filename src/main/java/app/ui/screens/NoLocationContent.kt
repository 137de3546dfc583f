/*
 * Placeholder for a missing child location. It shows a muted location-off icon above the centred
 * heading "Chưa có vị trí của con", which says there is no location for the child yet.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.TextHeading
import app.ui.theme.TextMuted

class NoLocationContent {
    @Composable
    operator fun invoke() {
        // Centring on both axes keeps the icon and heading in the middle of whatever space the
        // caller gives the column. Arrangement.Center only matters when that space is taller than
        // the content.
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Icon(Icons.Default.LocationOff, null, Modifier.size(32.dp), tint = TextMuted)
            Spacer(Modifier.height(6.dp))
            // TextAlign.Center keeps a wrapped heading centred line by line, which the column's
            // horizontal alignment alone does not do.
            Text(
                "Chưa có vị trí của con",
                color = TextHeading,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }
    }

    companion object {
        val instance = NoLocationContent()
    }
}
