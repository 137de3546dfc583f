package app.data.parse

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.ApiConfig
import api.ApiException
import api.IxvaVoApiClient
import app.storage.SecureStorage
import backend.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import vn.ixvavo.app.data.model.PairingRequestStatusResponse

/**
 * RemoteApi as the app builds it, against the stand-in backend started in-process. One phone's
 * session store serves as the parent's phone or the child's: logging in stores the parent's
 * session, an approved pairing poll (or [asChild]) the child phone's.
 */
abstract class BackendTestBase {
    protected lateinit var backend: StandInBackend
    protected lateinit var api: RemoteApi
    protected val session get() = api.session

    protected val email = "lan@example.vn"
    protected val password = "matkhau1"
    protected lateinit var familyId: String
    protected lateinit var childId: String
    protected lateinit var phone: PairingRequestStatusResponse
    protected val deviceId get() = phone.deviceId!!

    @Before
    fun startBackend() {
        backend = StandInBackend()
        ApiConfig.baseUrl = "http://127.0.0.1:${backend.start()}/api"
        SecureStorage.instance = null
        IxvaVoApiClient.instance = null
        RemoteApi.instance = null
        api = RemoteApi.getInstance(ApplicationProvider.getApplicationContext<Context>())
    }

    @After
    fun stopBackend() = backend.stop()

    protected fun <T> call(block: suspend RemoteApi.() -> Result<T>): Result<T> = runBlocking { api.block() }
    protected fun <T> ok(block: suspend RemoteApi.() -> Result<T>): T = call(block).getOrThrow()
    protected fun failure(block: suspend RemoteApi.() -> Result<*>): ApiException = call(block).exceptionOrNull() as ApiException

    protected fun register(): String = ok { register(email, password, "Mẹ Lan") }.parent!!.familyId.also { familyId = it }
    protected fun asParent() { ok { login(email, password) } }
    protected fun asChild() = session.saveSession(phone.deviceToken!!, null, "CHILD_DEVICE", familyId, childId, deviceId)
    protected fun addChild(name: String = "Bé Na") = ok { addChild(familyId, name, 5, 1, 30, 4) }.also { childId = it.id }

    /** Pairs a phone with the child: the parent's QR, the phone's request, approval, the phone's poll. */
    protected fun pair(install: String = "phone-1"): PairingRequestStatusResponse {
        val qr = ok { createParentQr(familyId, "parent-phone") }
        val request = ok { createPairingRequest(qr.qrToken, "Redmi của bé", "android", "14", install) }
        ok { decidePairingRequest(request.requestId, "APPROVE", childId) }
        return ok { pollPairingStatus(request.requestId, request.pollSecret) }
    }

    /** A registered parent with one child whose phone is paired; the child phone's session is stored. */
    protected fun familyWithChildPhone() {
        register()
        addChild()
        phone = pair()
    }
}
