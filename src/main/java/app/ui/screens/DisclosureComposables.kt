/*
 * Shows the accessibility disclosure in a dialog. The dialog reads a stored acceptance value from
 * SecureStorage's preferences and passes it, with the confirm and dismiss callbacks, to a card.
 * That card wraps the AccessibilityDisclosureCard taking agreedAt in a Box. Bullet items draw the
 * disclosure points, and a second overload maps iconTint, title and body onto the base one.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.storage.SecureStorage
import app.ui.theme.AppColors

@Composable
fun AccessibilityDisclosureDialog(
    storage: SecureStorage,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // If the key is missing, the default is used, and orEmpty turns a null result into an empty
    // string, so disclosureDate is never null.
    val disclosureDate = storage.prefs.getString("a11y_disclosure_accepted_at", "").orEmpty()

    // Back press calls onDismiss but taps outside do nothing, so the user has to answer through
    // the card; the platform's default dialog width is turned off.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        AccessibilityDisclosureCard(
            disclosureDate = disclosureDate,
            context = context,
            storage = storage,
            onConfirm = onConfirm,
            onDismiss = onDismiss
        )
    }
}

/**
 * Lays out one disclosure point: a tinted icon beside a semibold label, with a smaller secondary
 * description below it.
 */
@Composable
fun DisclosureBulletItem(icon: ImageVector, color: Color, label: String, description: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The row aligns to the top, so the 2dp top padding inside the 20dp box moves the icon
        // down toward the label's first line; a null description means screen readers skip it.
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(20.dp).padding(top = 2.dp), tint = color)
        Column(verticalArrangement = Arrangement.Top) {
            Text(text = label, color = AppColors.TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            Spacer(modifier = Modifier.height(2.dp))
            Text(text = description, color = AppColors.TextSecondary, fontSize = 12.sp, lineHeight = 16.sp)
        }
    }
}

/** A bullet as the disclosure dialog names its parts. */
@Composable
fun DisclosureBulletItem(icon: ImageVector, iconTint: Color, title: String, body: String, color: Color = iconTint) =
    DisclosureBulletItem(icon, color, title, body)

/** The disclosure's card, from the dialog's names for its parts. */
@Composable
internal fun AccessibilityDisclosureCard(disclosureDate: String, context: android.content.Context, storage: SecureStorage, onConfirm: () -> Unit, onDismiss: () -> Unit, modifier: Modifier = Modifier) =
    androidx.compose.foundation.layout.Box(modifier) {
        // Calls the card overload taking agreedAt, confirmAction and dismissAction and invokes its
        // result inside the Box, which carries the caller's modifier.
        AccessibilityDisclosureCard(agreedAt = disclosureDate, context = context, storage = storage, confirmAction = onConfirm, dismissAction = onDismiss)()
    }
