/*
 * Both fields are optional: a missing or null value decodes to null.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PrimaryParentDeviceInfo(
    val deviceId: String? = null,
    val setAt: String? = null
)
