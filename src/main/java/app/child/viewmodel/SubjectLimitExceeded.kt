/*
 * UI state for a reached subject limit, with its message and the allowed subjects.
 */
package app.child.viewmodel

import vn.ixvavo.app.data.model.SubjectInfo

data class SubjectLimitExceeded(val message: String, val availableSubjects: List<SubjectInfo>) : UiState()
