package vn.ixvavo.app.ui.viewmodel

/** The parent's screens' name for the one UI state. */
typealias ParentUiState = app.child.viewmodel.UiState
