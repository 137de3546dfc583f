package app.child.viewmodel

import vn.ixvavo.app.data.model.NotificationPreferences

/**
 * Publishes the given notification preferences locally and then sends them to the repository.
 */
suspend fun ParentControlViewModel.savePreferencesCoroutine(preferences: NotificationPreferences) {
    // The value is set before the repository call and is not reverted here if that call fails.
    notificationPreferencesState.value = preferences
    repository.updateNotificationPreferences(preferences)
}
