package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode rather than fail.
 */
@Serializable
data class PolicyResponse(
  val policy: PolicyData? = null,
  val evaluation: PolicyEvaluation? = null,
  val needsRescan: Boolean = false,
  val locationEnabled: Boolean = false,
  /** `null` when the field is absent on the wire. */
  val serviceActive: Boolean? = null
)
