/*
 * Chooses one of four parent tabs from the index in selectedTabState and draws it in a padded box
 * filled with the screen background. Tab 0 gets two remembered actions built on the shared tab,
 * child id and child name states. Tab 2 gets the current child id and child name values. Those
 * three MutableStates belong to the caller.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.child.viewmodel.ParentControlViewModel
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.FamilyDashboardResponse

class ParentDashboardContent(
    private val vm: ParentControlViewModel,
    private val dashboard: FamilyDashboardResponse,
    private val selectedTabState: MutableState<Int>,
    private val onLogout: () -> Any,
    private val childId: MutableState<String>,
    private val childName: MutableState<String>
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Padding is applied before the background, so the inset area is not painted with
        // AppColors.ScreenBackground.
        Box(modifier = Modifier.fillMaxSize().padding(padding).background(AppColors.ScreenBackground)) {
            // Reading .value here subscribes to the state, so a tab change recomposes this box.
            // Any index outside 0 to 3 leaves only the background.
            when (selectedTabState.value) {
                0 -> {
                    // The key is the state object, not its value, so the actions are reused across
                    // recompositions. childId and childName are not keys, so the actions keep
                    // their first references even if the caller passes new ones.
                    val tabStateAction = remember(selectedTabState) {
                        StateSetterAction(26, selectedTabState)
                    }

                    val tabTextAction = remember(selectedTabState) {
                        ButtonActionLambda(
                            childId,
                            childName,
                            selectedTabState
                        )
                    }

                    ParentDashboardTab(vm, dashboard, tabStateAction, tabTextAction)
                }
                1 -> ParentStoreTab(vm, dashboard)
                // Reading .value here makes a change of child recompose this tab with the new id
                // and name.
                2 -> parentScreenTimeTab(vm, dashboard, childId.value, childName.value)
                3 -> parentAccountTab(vm, dashboard, onLogout)
            }
        }
    }
}
