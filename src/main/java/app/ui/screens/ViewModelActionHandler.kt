/*
 * Dispatches one of several parent-side actions on the view model by an integer index. Every
 * branch returns Unit except the last, which returns a newly created BillingManager. Actions 1 and
 * 3 reload synchronously, and action 4 edits state directly. Actions 0 and 2 launch coroutines in
 * the view model scope, so their effects land after invoke returns.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.billing.ComposeLambdaDispatcher
import app.callbacks.ListenerDispatcher
import app.child.viewmodel.ParentControlViewModel
import kotlinx.coroutines.launch

/**
 * Các thao tác của phụ huynh trên ViewModel, chọn theo chỉ số action.
 */
class ViewModelActionHandler(private val vm: ParentControlViewModel, private val action: Int) : () -> Any {
    override fun invoke(): Any {
        when (action) {

            0 -> {
                // A null familyId becomes an empty string, which fails the isBlank check, so
                // nothing is marked read when there is no family.
                val fid = vm.familyId ?: ""
                if (fid.isBlank()) return Unit
                // Refresh and reload run only after markAllNotificationsRead finishes in the same
                // coroutine.
                vm.viewModelScope.launch {
                    vm.repository.markAllNotificationsRead(fid)
                    ParentControlViewModel.reloadDashboard(vm)
                    ParentControlViewModel.reloadFamilyId(vm)
                }
                return Unit
            }

            1 -> {
                ParentControlViewModel.reloadDashboard(vm)
                return Unit
            }

            2 -> {
                vm.viewModelScope.launch {
                    // Unlike action 0, this branch resolves the family id through the repository
                    // instead of reading vm.familyId. A failed notifications result leaves
                    // notificationsState unchanged.
                    val familyId = vm.repository.resolveFamilyId()
                    if (!familyId.isNullOrBlank()) {
                        val resp = vm.repository.getNotifications(familyId)
                        resp.onSuccess { vm.notificationsState.value = it.notifications }
                    }
                }
                return Unit
            }

            3 -> {
                ParentControlViewModel.reloadDashboard(vm)
                ParentControlViewModel.reloadFamilyId(vm)
                return Unit
            }

            4 -> {
                // Clears only saveError and copies the rest of the quiz editor state unchanged.
                vm.quizEditorState.value = vm.quizEditorState.value.copy(saveError = null)
                return Unit
            }

            else -> {
                // Each call builds a new BillingManager from the view model's application. Its
                // connection listener and its pending callback receive dispatch indexes 6 and 5,
                // and pendingCallback is assigned after startConnection has been called.
                val billingManager = BillingManager(vm.getApplication())
                billingManager.billingClient.startConnection(
                    ListenerDispatcher(billingManager, 6)
                )
                billingManager.pendingCallback = ComposeLambdaDispatcher(vm, 5)
                return billingManager
            }
        }
    }
}
