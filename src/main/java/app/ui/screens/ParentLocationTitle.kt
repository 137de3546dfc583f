/*
 * Builds a bold title from a fixed location-and-journey label, a middle dot and the child's
 * displayName.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import vn.ixvavo.app.data.model.ChildProfile

@Composable
private fun ParentLocationTitle(profile: ChildProfile) {
    Text(
        "Định Vị & Hành Trình · ${profile.displayName}",
        fontWeight = FontWeight.Bold
    )
}
