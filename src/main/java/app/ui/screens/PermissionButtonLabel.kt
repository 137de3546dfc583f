/*
 * Holds a button caption and draws it as bold 11sp text; invoke receives a RowScope, matching a
 * Material button's content lambda.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class PermissionButtonLabel(private val label: kotlin.String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(label, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}
