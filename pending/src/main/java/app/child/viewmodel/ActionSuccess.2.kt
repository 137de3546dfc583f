package app.child.viewmodel

/**
 * UI state holding the message to show after an action succeeds.
 */
data class ActionSuccess(val message: String) : ChildUiState()
