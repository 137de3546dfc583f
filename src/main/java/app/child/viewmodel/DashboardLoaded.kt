package app.child.viewmodel

import vn.ixvavo.app.data.model.FamilyDashboardResponse

/**
 * DashboardLoaded
 *
 * Holds the loaded family dashboard.
 */
data class DashboardLoaded(val dashboard: FamilyDashboardResponse) : UiState()
