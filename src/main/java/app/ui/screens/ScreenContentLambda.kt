/*
 * One composable callback serves four screen pieces, picked by id, and takes three untyped
 * arguments. The id decides what those arguments and the three stored slots mean, and each branch
 * casts them to match. Only the secondary constructor fixes an id (3); callers of the primary
 * constructor must pair slot contents with the id they pass.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.UnlockDeviceContinuation
import app.serialization.lambdas.ParentControlAction
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.CurriculumLesson
import kotlinx.coroutines.launch

/**
 * Thân lambda dùng chung, chọn theo id: 0 = 4 mục của thanh điều hướng (tab 0..3),
 * 1 = gọi ViewModel cho bé đang chọn, 2 = dòng "Theo lịch", 3 = các mục menu 1..12.
 */
internal class ScreenContentLambda(
    private val saved: Any?,
    private val child: Any?,
    private val vm: Any?,
    private val id: Int,
) {
    /**
     * The tab state goes in saved, the month state in child and the view model in vm, which is not
     * the parameter order.
     */
    constructor(dateToTitle: MutableIntState, dateToTotal: ParentControlViewModel, tab: MutableState<Int>) : this(tab, dateToTitle, dateToTotal, 3)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (id) {
            0 -> {
                val tab = saved as MutableState<Int>
                // Computed once per call and shared by all four items.
                val iconColors = NavigationBarItemDefaults.colors(
                        selectedIconColor = AppColors.selectedColor,
                        selectedTextColor = AppColors.selectedColor,
                        indicatorColor = AppColors.indicatorColor,
                        unselectedIconColor = AppColors.unselectedColor,
                        unselectedTextColor = AppColors.unselectedColor,
                    )
                    // The first argument must be a RowScope, because NavigationBarItem can only be
                    // called inside a row.
                    with(p1 as RowScope) {
                        // Each onClick is remembered with tab as the key, so recompositions reuse
                        // one callback until the tab state object itself changes.
                        NavigationBarItem(selected = tab.value == 0, onClick = remember(tab) { StateSetterAction(23, tab) }, icon = { OverviewTabIcon(tab)() }, label = { OverviewTitleLabel(tab) }, colors = iconColors)
                        NavigationBarItem(selected = tab.value == 1, onClick = remember(tab) { StateSetterAction(25, tab) }, icon = { VipBadgeTabIcon(tab) }, label = { VipPurchaseTabLabel(tab) }, colors = iconColors)
                        // Unlike the other three tabs, this one resets the child and vm states
                        // through ResetStatesAction as well.
                        NavigationBarItem(selected = tab.value == 2, onClick = remember(tab) { ResetStatesAction(child as MutableState<*>, vm as MutableState<*>, tab, 0) }, icon = { ShieldIconLambda(tab)() }, label = { AppLockToggleLabel(tab) }, colors = iconColors)
                        NavigationBarItem(selected = tab.value == 3, onClick = remember(tab) { StateSetterAction(24, tab) }, icon = { AccountTabIcon(tab) }, label = { AccountLabel(tab) }, colors = iconColors)
                    }
            }
            1 -> {
                val mode = p1 as String
                val create = p2 as Int
                val reason = p3 as String
                val childId = (child as ChildProfile).id
                val ctx = vm as android.content.Context
                // These two values are read on every recomposition, but they are not keys of the
                // remember below, so a new job only gets them when child id, mode, create or
                // reason change.
                val categoryId = messageToast(ctx)
                val errMsg = errorToast(ctx)
                val viewModel = saved as ParentControlViewModel
                // Runs in viewModelScope, so the work is tied to the view model's life, not to
                // this composable's; sent once, not again on each recomposition.
                remember(childId, mode, create, reason) { viewModel.viewModelScope.launch(block = UnlockDeviceContinuation(viewModel, childId, mode, create, reason, categoryId, errMsg)) }
            }
            2 -> {
                // A lesson title of "Toán" gives "Theo lịch (gợi ý: Toán)", and a null lesson
                // gives just "Theo lịch".
                val rec = saved as CurriculumLesson?
                val s = rec?.let { " (gợi ý: ${it.title})" }.orEmpty()
                val ids = ("Theo lịch" + s)
                // The row shows as selected exactly when the child slot is null.
                val afterDate = child == null
                val onDateSelected = vm as (Any?) -> Unit
                lessonRow(title = ids, desc = "Tự động theo ngày trong năm học", selected = afterDate, onClick = remember(onDateSelected) { ParentControlAction(onDateSelected, 19) })
            }
            else -> {
                // Covers id 3 and any other id. It builds twelve items for m = 1..12, each with
                // its own label and updater, and its onClick is created anew on each
                // recomposition.
                val dateToTitle = child as MutableIntState
                val dateToTotal = vm as ParentControlViewModel
                val tab = saved as MutableState<Int>
                (1..12).forEach { m ->
                    DropdownMenuItem(text = MonthMenuLabel(dateToTitle, m), onClick = QuizLimitsUpdater(m, dateToTotal, tab, dateToTitle))
                }
            }
        }
    }
}
