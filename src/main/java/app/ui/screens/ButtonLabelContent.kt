/*
 * Draws either a two-tab navigation bar or a single busy-aware button label, depending on kind.
 * Kind 0 reads an integer tab index from the shared state and passes the same state to the click
 * handlers and tab label pieces. Every other kind reads a Boolean from the state to pick its
 * wording, so the state's value type must match the kind.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.theme.AppColors

class ButtonLabelContent(
    val kind: Int,
    val state: MutableState<*>,
) {
    /**
     * Needs a RowScope because NavigationBarItem is a RowScope extension; the scope goes unused by
     * the text-only kinds.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        when (kind) {
            0 -> {
                // Two-item navigation bar; the state holds the selected tab index
                val firstSelected = (state.value as Number).toInt() == 0
                scope.NavigationBarItem(
                    selected = firstSelected,
                    onClick = remember { ClickHandler(12, state) },
                    icon = { HomeTabIcon(state as MutableState<Int>)() },
                    label = { HomeTabLabel(state as MutableState<Int>)() },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = AppColors.NavSelected,
                        selectedTextColor = AppColors.NavSelected,
                        indicatorColor = AppColors.NavIndicator,
                        unselectedIconColor = AppColors.NavUnselected,
                        unselectedTextColor = AppColors.NavUnselected,
                    ),
                )
                val secondSelected = (state.value as Number).toInt() == 1
                scope.NavigationBarItem(
                    selected = secondSelected,
                    onClick = remember { ClickHandler(13, state) },
                    icon = TabSingletons.secondTabIcon,
                    label = { HistoryLabelContent(state as MutableState<Int>)() },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = AppColors.NavSelected,
                        selectedTextColor = AppColors.NavSelected,
                        indicatorColor = AppColors.NavIndicator,
                        unselectedIconColor = AppColors.NavUnselected,
                        unselectedTextColor = AppColors.NavUnselected,
                    ),
                )
            }

            // Kinds 1 to 3 and the fallback all cast to Boolean: true shows the ongoing wording
            // ending in an ellipsis, false shows the action's name.
            1 -> {
                val verifying = state.value as Boolean
                Text(text = if (verifying) "Đang kiểm tra..." else "Xác nhận")
            }

            2 -> {
                val sending = state.value as Boolean
                Text(text = if (sending) "Đang gửi..." else "Gửi báo cáo")
            }

            3 -> {
                val saving = state.value as Boolean
                Text(text = if (saving) "Đang lưu..." else "Đổi Mã PIN")
            }

            else -> {
                val deleting = state.value as Boolean
                Text(text = if (deleting) "Đang xoá..." else "Xoá vĩnh viễn")
            }
        }
    }
}
