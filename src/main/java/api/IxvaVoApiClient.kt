/*
 * Builds the app's HTTP client and runs API calls through it, plus two blocking token calls.
 * sendRequest moves onto the IO dispatcher and hands the path, method, body, headers, idempotency
 * flag and parser to a RequestExecutor together with this client. httpClient attaches an
 * AuthInterceptor built from this instance. refreshToken and renewDeviceToken instead post through
 * lazyClient and turn replies and caught exceptions into RefreshOutcome or RenewOutcome values
 * rather than throwing. A successful renewal also writes the new token and server time into
 * tokenStorage, and getInstance keeps one client per process.
 */
package api

import android.content.Context
import android.util.Log
import app.storage.SecureStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import vn.ixvavo.app.data.model.ApiError
import vn.ixvavo.app.data.model.ApiResponse
import vn.ixvavo.app.data.model.DeviceTokenRenewResponse
import vn.ixvavo.app.data.model.LoginResponse
import java.util.concurrent.TimeUnit

class IxvaVoApiClient(context: Context) {
    /**
     * Shared SecureStorage instance; renewDeviceToken writes the renewed token and synced server
     * time here.
     */
    internal val tokenStorage = SecureStorage.getInstance(context)

    /**
     * Timeouts are 15 s to connect and 20 s for reads and writes; AuthInterceptor receives this
     * instance before later properties such as lazyClient are initialized.
     */
    internal val httpClient =
        OkHttpClient
            .Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor(this))
            .build()

    // Lazily created client used for token refresh and renewal calls
    private val lazyClient by lazy { HttpClientFactory() }

    /**
     * Returns whatever Result the RequestExecutor produces, with parser turning the response text
     * into T; idempotent defaults to true and is passed through unchanged.
     */
    suspend fun <T> sendRequest(
        path: String,
        method: String,
        body: String? = null,
        idempotent: Boolean = true,
        headers: Map<String, String>? = null,
        parser: (String) -> T,
    ): Result<T> =
        withContext(Dispatchers.IO) {
            // The arguments here run path, idempotent, headers, method, body, which differs from
            // this function's parameter order, so edits must follow RequestExecutor's constructor.
            RequestExecutor(path, idempotent, headers, method, body, this@IxvaVoApiClient, parser)
                .execute()
        }

    companion object {
        /**
         * Volatile so a thread reading instance outside the lock sees a fully published client.
         */
        @Volatile
        var instance: IxvaVoApiClient? = null

        /**
         * Double-checked: the unlocked read skips locking once set, and the second check inside
         * synchronized stops two threads from each building a client; applicationContext is kept
         * so the singleton does not hold an Activity.
         */
        fun getInstance(context: Context): IxvaVoApiClient =
            instance ?: synchronized(this) { instance ?: IxvaVoApiClient(context.applicationContext).also { instance = it } }

        internal val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        /**
         * Shared codec: unknown keys are skipped, loosely formatted input is accepted, null or
         * unknown values for fields with defaults fall back to those defaults, and defaults are
         * written when encoding.
         */
        internal val json =
            Json {
                encodeDefaults = true
                ignoreUnknownKeys = true
                isLenient = true
                coerceInputValues = true
            }
    }

        /**
         * Blocking POST to /auth/refresh. A successful reply with a body returns its decoded data.
         * Other cases return null: a successful reply without a body, any error status, or a
         * thrown exception. Only a 401 or 403 sets explicitlyRejected, so callers can tell a
         * definitive refusal from a failure worth retrying.
         */
        internal fun refreshToken(
            refreshToken: String,
        ): RefreshOutcome =
            try {
                // Building a JsonObject escapes the token as a JSON string, giving a body such as
                // {"refreshToken":"abc"}.
                val bodyJson =
                    kotlinx.serialization.json.JsonObject(
                        mapOf("refreshToken" to JsonPrimitive(refreshToken)),
                    ).toString()
                val refreshRequestObj =
                    Request
                        .Builder()
                        .url("${ApiConfig.baseUrl}/auth/refresh")
                        .post(bodyJson.toRequestBody(JSON_MEDIA_TYPE))
                        .build()
                // use closes the response whichever branch produces the outcome.
                lazyClient.newCall(refreshRequestObj).execute().use { refreshResponse ->
                    if (refreshResponse.isSuccessful) {
                        val responseBody = refreshResponse.body?.string()
                        if (responseBody != null) {
                            // A malformed body throws here and lands in the outer catch, giving a
                            // null outcome that is not marked rejected.
                            val result =
                                json.decodeFromString<ApiResponse<LoginResponse>>(responseBody)
                            RefreshOutcome(result.data, false)
                        } else {
                            RefreshOutcome(null, false)
                        }
                    } else {
                        // Only a 401 or 403 counts as a definitive rejection.
                        val definitive =
                            refreshResponse.code == 401 || refreshResponse.code == 403
                        // A 500 or 429, for example, yields null with explicitlyRejected false.
                        RefreshOutcome(null, explicitlyRejected = definitive)
                    }
                }
            } catch (e: Exception) {
                Log.e("IxvaVoApiClient", "Refresh token error: ${e.message}")
                // A thrown error is never treated as definitive.
                RefreshOutcome(null, explicitlyRejected = false)
            }

        /**
         * Renews a child device's bearer token. Unlike [refreshToken] this tells a
         * revoked device (HTTP 401 with DEVICE_REVOKED or DEVICE_NOT_FOUND) apart
         * from other failures.
         */
        internal fun renewDeviceToken(
            deviceToken: String,
        ): RenewOutcome =
            try {
                // The current device token authenticates its own renewal, and the body is an empty
                // JSON object.
                val renewRequest =
                    Request
                        .Builder()
                        .url("${ApiConfig.baseUrl}/devices/token/renew")
                        .header("Authorization", "Bearer $deviceToken")
                        .header("Accept", "application/json")
                        .post("{}".toRequestBody(JSON_MEDIA_TYPE))
                        .build()
                lazyClient.newCall(renewRequest).execute().use { renewResponse ->
                    val responseBody = renewResponse.body?.string().orEmpty()
                    if (renewResponse.isSuccessful) {
                        val parsed =
                            try {
                                json.decodeFromString<ApiResponse<DeviceTokenRenewResponse>>(
                                    responseBody,
                                ).data
                            } catch (e: Exception) {
                                null
                            }
                        // A null or blank token counts as failure and nothing is stored.
                        if (parsed != null && !parsed.deviceToken.isNullOrBlank()) {
                            // Storage is updated before returning, so the caller receives a token
                            // that is already persisted.
                            tokenStorage.setAccessToken(parsed.deviceToken)
                            tokenStorage.syncServerTime(parsed.serverTime)
                            Log.i(
                                "IxvaVoApiClient",
                                "🔑 Child device token renewed, expires ${parsed.expiresAt}",
                            )
                            RenewOutcome(RenewalStatus.RENEWED, parsed.deviceToken)
                        } else {
                            RenewOutcome(RenewalStatus.FAILED)
                        }
                    } else {
                        val error: ApiError? =
                            try {
                                // Decoded with a JsonObject payload type because only the error
                                // part is read.
                                json.decodeFromString<ApiResponse<JsonObject>>(
                                    responseBody,
                                ).error
                            } catch (e: Exception) {
                                null
                            }
                        val errorCode = error?.code
                        // REVOKED needs both HTTP 401 and one of the two codes; a 401 with another
                        // code, or a 403 with DEVICE_REVOKED, ends as FAILED.
                        val revoked =
                            renewResponse.code == 401 &&
                                (
                                    errorCode == "DEVICE_REVOKED" ||
                                        errorCode == "DEVICE_NOT_FOUND"
                                    )
                        if (revoked) {
                            RenewOutcome(
                                RenewalStatus.REVOKED,
                                errorCode = errorCode,
                                errorMessage = error?.message,
                            )
                        } else {
                            Log.w(
                                "IxvaVoApiClient",
                                "Child token renew rejected: HTTP ${renewResponse.code} $errorCode",
                            )
                            RenewOutcome(
                                RenewalStatus.FAILED,
                                errorCode = errorCode,
                                errorMessage = error?.message,
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Network and other exceptions give FAILED with no error code or message.
                Log.w("IxvaVoApiClient", "Child token renew error: ${e.message}")
                RenewOutcome(RenewalStatus.FAILED)
            }
}
