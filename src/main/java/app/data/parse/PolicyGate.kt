package app.data.parse

import app.storage.SecureStorage
import vn.ixvavo.app.data.model.Grant
import vn.ixvavo.app.data.model.PolicyData

/** The child phone's local enforcement, as the view model drives it; PolicyEnforcer is the one there is. */
interface PolicyGate {
    val storage: SecureStorage

    fun applyGrant(grant: Grant, currentChildId: String?, currentDeviceId: String?): Boolean

    fun applyPolicy(policy: PolicyData?, currentChildId: String?, currentDeviceId: String?): Boolean

    fun revokeGrant()
}
