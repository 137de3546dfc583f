/*
 * UI state for a request awaiting approval, with its id, poll value and expiry time.
 */
package app.child.viewmodel

data class WaitingApproval(val requestId: String, val pollSecret: String, val expiresAt: String) : UiState()
