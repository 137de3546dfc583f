/*
 * Holds a policy evaluation result; every field has a default, and keys keep their camelCase
 * names, unlike PolicyData.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PolicyEvaluation(
    val status: String? = null,
    val isLocked: Boolean = false,
    val reason: String? = null,
    val activeGrant: Grant? = null,
    val curfewActive: Boolean = false,
    val quota: QuotaModel? = null
)
