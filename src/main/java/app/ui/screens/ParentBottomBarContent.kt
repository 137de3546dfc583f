/*
 * Draws the bottom navigation bar: a white bar with a 1 dp border and 8 dp tonal elevation. Its
 * row content comes from ScreenContentLambda, which gets the caller's selected-tab, dialog and
 * pending-tab states.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

class ParentBottomBarContent(
    val selectedTab: androidx.compose.runtime.MutableState<Int>,
    val showDialog: androidx.compose.runtime.MutableState<Boolean>,
    val pendingTab: androidx.compose.runtime.MutableState<Int?>,
) {
    @Composable
    operator fun invoke() {
        NavigationBar(
            modifier = Modifier.border(BorderStroke(1.dp, AppColors.Border)),
            containerColor = Color.White,
            tonalElevation = 8.dp,
            content = { ScreenContentLambda(selectedTab, showDialog, pendingTab, 0)(this, null, null) },
        )
    }
}
