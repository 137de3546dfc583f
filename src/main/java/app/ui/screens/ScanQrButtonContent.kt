/*
 * Builds a rescan button's row content, an 18 dp icon, an 8 dp gap and bold text, and offers it as
 * a composable slot value for a button.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.ScanQrButtonContent() {
    // With a null content description, accessibility services skip the icon and read only the text
    // beside it.
    Icon(Icons.Default.QrCodeScanner, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("QUÉT LẠI MÃ QR CỦA BA MẸ", fontWeight = FontWeight.Bold)
}

/** The rescan button's label as a slot. */
internal val ScanQrButtonContentSlot: @Composable RowScope.() -> Unit = { ScanQrButtonContent() }
