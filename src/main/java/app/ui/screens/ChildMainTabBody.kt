/*
 * Returns a scaffold content lambda that fills the padded area with the screen background and
 * shows one tab chosen by selectedTab. The tab index is read inside the composable, so setting
 * selectedTab elsewhere recomposes this body.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.child.viewmodel.UiState
import app.child.viewmodel.ChildViewModel
import app.ui.theme.AppColors

/** Scaffold body of the child main view: shows the tab picked in [selectedTab]. */
internal fun childMainTabBody(
    uiState: UiState,
    viewModel: ChildViewModel,
    firstAction: () -> Any,
    secondAction: () -> Any,
    selectedTab: MutableState<Int>,
): @Composable (PaddingValues) -> Unit = { padding ->
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(AppColors.ScreenBackground),
    ) {
        // The when has no else branch, so any index other than 0 or 1 leaves the Box empty.
        when (selectedTab.value) {
            // Only the home tab gets the view model and both actions.
            0 -> ChildHomeTab(uiState, viewModel, firstAction, secondAction)
            1 -> ChildHistoryTab(uiState)
        }
    }
}
