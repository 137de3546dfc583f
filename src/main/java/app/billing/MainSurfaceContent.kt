/*
 * Draws the activity's root screen as a full-size surface in the theme's background color. The
 * surface is inset by the safe-drawing insets and hosts MainActivityContent built for the
 * activity.
 */
package app.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

import vn.ixvavo.app.MainActivity

class MainSurfaceContent(
    val activity: MainActivity,
) {

    /**
     * Passes the current composer and a change mask of 0 to the two-argument form.
     */
    @Composable
    operator fun invoke() = invoke(currentComposer, 0)

    @Composable
    fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        // Skips the whole Surface when the masked change bits equal 2 and the composer is
        // skipping. Either way the call returns Unit.
        if ((changed and 0xb) == 2 && composer.skipping) composer.skipToGroupEnd()
        else Surface(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).safeDrawingPadding(),
            color = MaterialTheme.colorScheme.background,
            content = { MainActivityContent(activity, 1)() },
        )
        return Unit
    }
}
