/*
 * A UiState variant holding a message plus total and done counts.
 */
package app.child.viewmodel

data class DailyTargetReached(
    val message: String,
    val total: Int,
    val done: Int,
) : UiState()
