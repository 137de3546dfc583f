package app.child.viewmodel

/**
 * ActionSuccess
 *
 * Used to report outcomes from background actions.
 */
data class ActionSuccess(val message: String) : UiState()
