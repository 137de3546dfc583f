/*
 * Shows a confirmation dialog for replacing the pairing QR code, with a title made of a warning
 * icon beside bold heading text. The confirm button uses the given actions object as its click
 * handler. Pressing the dismiss button, tapping outside the dialog or pressing back all call
 * onDismiss.
 */
package app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * An object with no state and a composable invoke, so the dialog's title slot can draw it simply
 * as QrPairingTitleLambda().
 */
object QrPairingTitleLambda {
    @Composable
    operator fun invoke() {
        androidx.compose.foundation.layout.Row(
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)
        ) {
            // With a null content description, accessibility services skip the icon, and the
            // heading text beside it carries the meaning.
            Icon(
                imageVector = Icons.Filled.WarningAmber,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = AppColors.WarningText
            )
            Text("Đổi Mã QR Ghép Nối?", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** Replaces the pairing QR: the old one stops working ([actions] kind 0). */
@Composable
fun rotateQrConfirmDialog(onDismiss: () -> Unit, actions: ChildDeviceActions) {
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        title = { QrPairingTitleLambda() },
        text = { Text("Mã QR cũ sẽ bị thu hồi. Các máy con chưa ghép cần quét mã mới.") },
        confirmButton = { androidx.compose.material3.Button(onClick = actions, content = AppComposeCache.rotateQrButtonContent) },
        dismissButton = { androidx.compose.material3.TextButton(onClick = onDismiss, content = rotateQrButtonContent) },
    )
}
