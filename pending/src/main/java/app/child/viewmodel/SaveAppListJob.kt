package app.child.viewmodel

internal suspend fun saveAppList(
    owner: ParentControlViewModel,
    deviceId: String,
    appList: List<String>,
    parentId: String,
    sessionToken: String,
    forceSync: Boolean?,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit
) {
    owner.familyState.value = LoadingState.Loading
    owner.repository.updateBlockedApps(deviceId, appList, emptyList(), parentId, sessionToken, forceSync = forceSync).onSuccess {
        // The returned message is shown as the success state and also passed to onSuccess.
        owner.familyState.value = ActionSuccess(it)
        owner.refreshFamilyId()
        onSuccess(it)
    }.onFailure {
        // A fallback is used when the failure has no message, and the same text goes to
        // familyState and onError.
        val message = it.message ?: "Lỗi lưu danh sách ứng dụng."
        owner.familyState.value = ErrorEvent(message)
        onError(message)
    }
}
