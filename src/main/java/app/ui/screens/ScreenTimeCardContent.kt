/*
 * Shows a child's screen-time card that animates in and out with the visible flag.
 * AnimatedVisibility passes its scope to ScreenTimeCardContent, which draws a full-width rounded,
 * bordered surface. ScreenTimeCardBody is drawn inside that surface for the same profile.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile

private class ScreenTimeCardContent(
    private val profile: ChildProfile
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val shape: RoundedCornerShape = RoundedCornerShape(14.dp)
        val color = AppColors.cardSurfaceColor
        val border = BorderStroke(1.dp, AppColors.cardBorderColor)
        // Surface clips its content to the 14dp shape and draws the 1dp border along it, so the
        // body stays inside the rounded corners.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = shape,
            color = color,
            border = border,
            content = {
                ScreenTimeCardBody(profile)()
            }
        )
    }
}

/** The child's screen-time card, shown once [visible] (the usage has loaded). */
@Composable
fun ScreenTimeCard(profile: ChildProfile, visible: Boolean) =
    androidx.compose.animation.AnimatedVisibility(visible) { ScreenTimeCardContent(profile)(this) }
