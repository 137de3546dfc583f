package api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.storage.SecureStorage
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The client's 401 handling against a small HTTP server: a parent's token is refreshed, a child
 * device's token is renewed, and only the answers the code names end the session.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRenewalTest {
    private lateinit var server: HttpServer
    private lateinit var storage: SecureStorage
    private lateinit var client: IxvaVoApiClient
    private var refreshAnswer: Pair<Int, String> = 200 to ""
    private var renewAnswer: Pair<Int, String> = 200 to ""
    private var validToken = "new"

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/") { ex ->
            val (code, body) = when (ex.requestURI.path) {
                "/api/auth/refresh" -> refreshAnswer
                "/api/devices/token/renew" -> renewAnswer
                else ->
                    if (ex.requestHeaders.getFirst("Authorization") == "Bearer $validToken") 200 to """{"success":true,"data":"ok"}"""
                    else 401 to """{"success":false,"error":{"code":"INVALID_OR_EXPIRED_TOKEN","message":"expired"}}"""
            }
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        ApiConfig.baseUrl = "http://127.0.0.1:${server.address.port}/api"
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        SecureStorage.instance = null
        storage = SecureStorage.getInstance(ctx)
        client = IxvaVoApiClient(ctx)
    }

    @After
    fun tearDown() = server.stop(0)

    private fun call() = runBlocking { client.sendRequest("/children/1/policy", "GET") { it } }

    private fun signIn(role: String, token: String) {
        storage.setUserRole(role)
        storage.setAccessToken(token)
        storage.prefs.edit().putString("refresh_token", "r1").apply()
    }

    @Test
    fun parentRefreshStoresTokensAndReplays() {
        signIn("PARENT", "old")
        refreshAnswer = 200 to """{"success":true,"data":{"accessToken":"new","refreshToken":"r2"}}"""
        val result = call()
        assertEquals("""{"success":true,"data":"ok"}""", result.getOrNull())
        assertEquals("new", storage.getAccessToken())
        assertEquals("r2", storage.prefs.getString("refresh_token", null))
    }

    @Test
    fun refreshRejectedWith401Or403EndsTheSession() {
        for (code in listOf(401, 403)) {
            signIn("PARENT", "old")
            refreshAnswer = code to """{"success":false,"error":{"code":"INVALID_REFRESH_TOKEN","message":"no"}}"""
            val error = call().exceptionOrNull() as ApiException
            assertEquals(401, error.code)
            assertNull(storage.getAccessToken())
            assertTrue(!storage.hasSession())
        }
    }

    @Test
    fun refreshFailingOtherwiseKeepsTheSession() {
        // A 500 is not definitive, and neither is a 200 whose body cannot be read.
        for (answer in listOf(500 to "", 200 to "not json")) {
            signIn("PARENT", "old")
            refreshAnswer = answer
            assertTrue(call().isFailure)
            assertEquals("old", storage.getAccessToken())
            assertEquals("r1", storage.prefs.getString("refresh_token", null))
        }
    }

    @Test
    fun childDeviceRenewalStoresTheTokenAndReplays() {
        signIn("CHILD_DEVICE", "dev1")
        validToken = "dev2"
        renewAnswer = 200 to """{"success":true,"data":{"deviceToken":"dev2","serverTime":"2030-01-01T00:00:00Z"}}"""
        assertTrue(call().isSuccess)
        assertEquals("dev2", storage.getAccessToken())
        assertTrue(storage.getServerTimeMillis() > java.time.Instant.parse("2029-12-31T00:00:00Z").toEpochMilli())
    }

    @Test
    fun revokedOnlyFor401WithRevocationCodes() {
        for (code in listOf("DEVICE_REVOKED", "DEVICE_NOT_FOUND")) {
            signIn("CHILD_DEVICE", "dev1")
            renewAnswer = 401 to """{"success":false,"error":{"code":"$code","message":"gone"}}"""
            val error = call().exceptionOrNull() as ApiException
            assertEquals(code, error.errorCode)
            assertEquals(RenewalStatus.REVOKED, client.renewDeviceToken("dev1").status)
        }
        // The same code with 403, or another code with 401, is a plain failure: the original 401
        // comes back and the token stays.
        for (answer in listOf(403 to "DEVICE_REVOKED", 401 to "SOMETHING_ELSE")) {
            signIn("CHILD_DEVICE", "dev1")
            renewAnswer = answer.first to """{"success":false,"error":{"code":"${answer.second}","message":"x"}}"""
            val error = call().exceptionOrNull() as ApiException
            assertEquals("INVALID_OR_EXPIRED_TOKEN", error.errorCode)
            assertEquals("dev1", storage.getAccessToken())
            assertEquals(RenewalStatus.FAILED, client.renewDeviceToken("dev1").status)
        }
    }

    @Test
    fun renewerSkipsTokensFarFromExpiry() {
        fun jwt(expSeconds: Long) = "h." + java.util.Base64.getUrlEncoder().withoutPadding()
            .encodeToString("""{"exp":$expSeconds}""".toByteArray()) + ".s"
        val now = System.currentTimeMillis() / 1000
        signIn("CHILD_DEVICE", jwt(now + 60L * 24 * 3600))
        assertEquals(GrantState.NOT_NEEDED, ChildTokenRenewer(client).run())
        signIn("CHILD_DEVICE", jwt(now + 5L * 24 * 3600))
        renewAnswer = 200 to """{"success":true,"data":{"deviceToken":"dev9"}}"""
        assertEquals(GrantState.RENEWED, ChildTokenRenewer(client).run())
        assertEquals("dev9", storage.getAccessToken())
    }
}
