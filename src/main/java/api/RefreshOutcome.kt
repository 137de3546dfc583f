/*
 * Refresh result: new login data or null, plus explicit server rejection.
 */
package api

import vn.ixvavo.app.data.model.LoginResponse

internal data class RefreshOutcome(val data: LoginResponse?, val explicitlyRejected: Boolean)
