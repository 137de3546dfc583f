package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/** The parent's answer to an unlock request: status APPROVED or REJECTED, with the grant it made. */
@Serializable
data class ApprovalDecisionResponse(
    val status: String,
    val grant: Grant? = null,
    val message: String? = null,
)
