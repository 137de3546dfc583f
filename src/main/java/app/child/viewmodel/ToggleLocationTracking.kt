/*
 * Turns a child's location tracking on or off for the parent model. The state goes Loading; on
 * success the cached location state takes the server's flag and the dashboard and child reload.
 */
package app.child.viewmodel

internal suspend fun toggleLocationTracking(
    owner: ParentControlViewModel,
    childId: String,
    enabled: Boolean
) {
    owner.familyState.value = UiState.Loading
    owner.repository.updateLocationSettings(childId, enabled).onSuccess {
        // With no cached location state this stays null.
        owner.childLocationState.value = owner.childLocationState.value?.copy(locationEnabled = it.locationEnabled)
        owner.familyState.value = ActionSuccess(if (enabled) "Đã bật tính năng định vị cho con." else "Đã tắt tính năng định vị.")
        owner.reloadDashboard()
        owner.loadChild(childId)
    }.onFailure {
        owner.familyState.value = Error(it.message ?: "Không thể cập nhật định vị.")
    }
}
