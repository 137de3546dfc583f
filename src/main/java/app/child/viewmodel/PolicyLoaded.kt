package app.child.viewmodel

import vn.ixvavo.app.data.model.InstalledAppItem
import vn.ixvavo.app.data.model.InstalledAppsResponse
import vn.ixvavo.app.data.model.PolicyResponse

/** A child's app-lock policy and the apps installed on their phone, for the app-lock tab. */
data class PolicyLoaded(
    val data: PolicyResponse,
    val installedApps: List<InstalledAppItem>,
    val installedAppsResponse: InstalledAppsResponse?,
) : UiState()
