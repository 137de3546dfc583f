/*
 * Draws one fixed, bold title string as a stateless composable object that takes no parameters.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal object RestoreTitleLambda {

    @Composable
    operator fun invoke() {
        Text("Kh\u00f4i Ph\u1ee5c Giao D\u1ecbch", fontWeight = FontWeight.Bold)
    }
}
