/*
 * Renders the accessibility disclosure as a rounded, elevated white card. An instance is built
 * once with the agreement text, context, storage and the confirm and dismiss callbacks, then
 * called like a composable function. The class adds only the card frame and keeps no state of its
 * own.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.storage.SecureStorage

internal class AccessibilityDisclosureCard(
    private val agreedAt: String,
    private val context: Context,
    private val storage: SecureStorage,
    private val confirmAction: () -> Unit,
    private val dismissAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Takes 94% of the available width and 90% of the height. All inner content comes from
        // AccessibilityDisclosureCardContent, which receives every constructor value as given.
        Card(
            modifier = Modifier.fillMaxWidth(0.94f).fillMaxHeight(0.9f),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
        ) {
            // Arguments are passed by position, so reordering parameters here or in the content
            // could silently swap same-typed values such as the two callbacks.
            AccessibilityDisclosureCardContent(agreedAt, context, storage, confirmAction, dismissAction)
        }
    }
}
