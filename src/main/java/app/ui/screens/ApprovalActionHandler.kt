/*
 * Wraps a parent's decision on one pending approval item as a no-argument callback, which sends
 * the decision to the repository inside the view model's coroutine scope.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import app.child.viewmodel.ParentControlViewModel
import kotlinx.coroutines.launch
import vn.ixvavo.app.data.model.PendingApprovalItem

/**
 * Duyệt (0) hoặc từ chối yêu cầu đang chờ.
 */
internal class ApprovalActionHandler(private val vm: ParentControlViewModel, private val item: PendingApprovalItem, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {

            0 -> {
                // The call is launched asynchronously, so invoke returns before the decision
                // reaches the repository.
                vm.viewModelScope.launch {
                    vm.repository.decideApproval(item.id, "APPROVE_MINUTES", item.rewardMinutes)
                }
                return Unit
            }

            else -> {
                // Every action value other than 0, negatives included, rejects and sends no
                // minutes.
                vm.viewModelScope.launch {
                    vm.repository.decideApproval(item.id, "REJECT", null)
                }
                return Unit
            }
        }
    }
}
