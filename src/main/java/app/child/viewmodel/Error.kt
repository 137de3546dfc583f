package app.child.viewmodel

/**
 * Error
 *
 * Produced when an action fails.
 */
data class Error(val message: String) : UiState()
