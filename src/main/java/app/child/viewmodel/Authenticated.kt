package app.child.viewmodel

/**
 * Authenticated
 *
 * State carrying the family id and display name of the signed-in family.
 */
data class Authenticated(val familyId: String, val displayName: String) : UiState()
