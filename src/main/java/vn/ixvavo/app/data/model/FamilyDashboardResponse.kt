/*
 * Holds the decoded family dashboard payload: the family together with its subscription, children,
 * devices, pending approvals, primary parent device and access details.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Only family is required, so any other key missing from the JSON takes its default below, such as
 * a child device limit of 5.
 */
@Serializable
data class FamilyDashboardResponse(
    val family: FamilyInfo,
    val subscription: SubscriptionInfo? = null,
    val children: List<ChildProfile> = emptyList(),
    val devices: List<DeviceItem> = emptyList(),
    val pendingApprovals: List<PendingApprovalItem> = emptyList(),
    val primaryParentDevice: PrimaryParentDeviceInfo? = null,
    val pendingPairingRequestsCount: Int = 0,
    val childDeviceLimit: Int = 5,
    val access: AccessInfo? = null
)
