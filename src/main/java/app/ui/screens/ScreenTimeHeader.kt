/*
 * Composes the screen-time card's title from a fixed label and the child's display name. Callers
 * reach it through a small class whose invoke operator calls the private composable.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import vn.ixvavo.app.data.model.ChildProfile

@Composable
private fun ScreenTimeHeader(profile: ChildProfile) {
    Text(
        text = "Thời Gian Dùng App · ${profile.displayName}",
        fontWeight = FontWeight.Bold
    )
}

/** The screen-time card's body: the child's title line. */
internal class ScreenTimeCardBody(private val profile: ChildProfile) {
    /**
     * Invoking an instance composes the header for the profile given at construction.
     */
    @Composable
    operator fun invoke() = ScreenTimeHeader(profile)
}
