/*
 * Draws the filled Add material icon as a stateless composable object.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object AddTimeIconLambda {

    @Composable
    operator fun invoke() {
        // The description is non-null, so screen readers announce it for the icon.
        Icon(Icons.Default.Add, contentDescription = "T\u0103ng 30 ph\u00fat")
    }
}
