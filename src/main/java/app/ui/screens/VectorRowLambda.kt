/*
 * Captures one stat card's title, subtitle, icon, tint and modifier, and on invocation in
 * composition forwards them unchanged to statCard.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

internal class VectorRowLambda(
    private val title: String,
    private val subtitle: String,
    private val icon: ImageVector,
    private val tint: Long,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        statCard(title, subtitle, icon, tint, modifier)
    }
}
