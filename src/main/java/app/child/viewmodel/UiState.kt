package app.child.viewmodel

/**
 * What a view model shows: the child phone's pairing, home and quiz screens, and the parent's
 * sign-in, dashboard and action results. Both view models publish it.
 */
sealed class UiState {
    object Idle : UiState()

    object Loading : UiState()

    /** The child phone has left its family and shows the pairing screen again. */
    object Unpaired : UiState()
}
