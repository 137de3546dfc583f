/*
 * Checks on a background thread whether the device's grant has been revoked and, if so, reports a
 * setup error with a 401 DEVICE_REVOKED exception to the child view model; the activity runs it as
 * a coroutine body through invoke.
 */
package app.billing

import api.ApiException
import api.ChildTokenRenewer
import api.GrantState
import app.data.parse.LocalStoreHolder
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import vn.ixvavo.app.MainActivity

class DeviceRevokedChecker(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    /** The form the activity launches it in; the coroutine's continuation is not needed. */
    constructor(activity: MainActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(p1: CoroutineScope) = check()

    suspend fun check() {
        // Any failure while checking leaves the state unknown
        val revokedState = try {
            val localStore = LocalStoreHolder.getInstance(activity.applicationContext)
            val hubProvider = ChildTokenRenewer(localStore.apiClient)
            // The renewer's run is moved to the IO dispatcher so it does not block the caller's
            // thread.
            withContext(Dispatchers.IO) { hubProvider.run() }
        } catch (e: Exception) {
            null
        }
        
        // A null result from a failure counts as not revoked, so no error is shown.
        if (revokedState == GrantState.REVOKED) {
            activity.childViewModel.handleSetupError(
                "Đã xảy ra lỗi.",
                ApiException(
                    401,
                    "Thiết bị này đã bị Phụ huynh hủy liên kết.",
                    "DEVICE_REVOKED",
                    null,
                    null
                )
            )
        }
    }
}
