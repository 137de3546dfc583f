/*
 * Saves a child's blocked-app list and curfew settings through the parent model's repository. The
 * state goes Loading, then either ActionSuccess with the server's message and a dashboard reload,
 * or Error.
 */
package app.child.viewmodel

internal suspend fun saveAppList(
    owner: ParentControlViewModel,
    childId: String,
    appList: List<String>,
    curfewStart: String?,
    curfewEnd: String?,
    curfewEnabled: Boolean?,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit
) {
    owner.familyState.value = UiState.Loading
    owner.repository.updateBlockedApps(childId, appList, emptyList(), curfewStart, curfewEnd, curfewEnabled).onSuccess {
        owner.familyState.value = ActionSuccess(it)
        owner.reloadDashboard()
        onSuccess(it)
    }.onFailure {
        // The same text goes to the screen state and to the caller's error callback.
        val message = it.message ?: "Lỗi lưu danh sách ứng dụng."
        owner.familyState.value = Error(message)
        onError(message)
    }
}
