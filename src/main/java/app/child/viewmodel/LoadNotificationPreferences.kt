/*
 * Refreshes notification preferences, and on failure the previously stored preferences stay as
 * they were.
 */
package app.child.viewmodel

suspend fun ParentControlViewModel.loadNotificationPreferences() {
    repository.getNotificationPreferences().onSuccess { notificationPreferencesState.value = it }
}
