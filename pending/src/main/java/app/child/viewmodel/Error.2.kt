package app.child.viewmodel

/**
 * Named Error, so it shadows kotlin.Error inside this package.
 */
data class Error(val message: String) : ChildUiState()
