/*
 * Builds a white, bordered Material navigation bar whose items come from ButtonLabelContent, which
 * is given the caller's tab state.
 */
package app.ui.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

internal class ChildTabBarLambda(
    private val currentTab: MutableState<*>
    ) {

    @Composable
    operator fun invoke() {
        // The content lambda gets NavigationBar's RowScope as its receiver and hands that scope to
        // ButtonLabelContent, so the items lay out in the bar's row; currentTab is not read here.
        NavigationBar(
            modifier = Modifier.border(BorderStroke(1.dp, AppColors.Border)),
            containerColor = Color.White,
            tonalElevation = 8.dp,
            content = { ButtonLabelContent(0, currentTab)(this) }
        )
    }
}
