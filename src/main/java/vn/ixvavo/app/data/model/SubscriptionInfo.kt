/*
 * Subscription record decoded or encoded with kotlinx.serialization.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing valid_until or plan_name keys decode as null.
 */
@Serializable
data class SubscriptionInfo(
    val id: String,
    val status: String,
    @SerialName("valid_until") val validUntil: String? = null,
    @SerialName("plan_name") val planName: String? = null
)
