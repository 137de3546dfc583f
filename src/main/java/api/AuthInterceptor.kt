/*
 * Adds the stored bearer token, a JSON Accept header and, for learning-session paths, a media
 * feature header to each outgoing request, then handles 401 replies from paths outside auth and
 * device-token renewal. The error code is read from a peeked copy of the 401 body. For the
 * CHILD_DEVICE role, the device token is renewed and the request either replayed, answered with a
 * synthetic revocation 401, or left as is. Other roles refresh with the stored refresh token and
 * replay. Both paths lock on the client instance, the same lock ChildTokenRenewer takes.
 */
package api

import android.util.Log
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import vn.ixvavo.app.data.model.ApiResponse

/**
 * The client supplies token storage, the renew and refresh calls, and the object locked while
 * tokens change.
 */
internal class AuthInterceptor(private val client: IxvaVoApiClient) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val requestBuilder = originalRequest.newBuilder()
        // With no stored token the request goes out without Authorization, and the resulting 401
        // still enters the recovery below.
        val token = client.tokenStorage.getAccessToken()
        if (token != null) {
            requestBuilder.header("Authorization", "Bearer $token")
        }
        // header() replaces any Accept value the caller already set.
        requestBuilder.header("Accept", "application/json")
        // Request media-enabled session payloads.
        if (originalRequest.url.encodedPath.contains("/learning-sessions/")) {
            requestBuilder.header("X-Client-Features", "media")
        }
        val request = requestBuilder.build()

        var response = chain.proceed(request)
        // Path of the request actually sent; a 401 from any path containing /auth/ or
        // /devices/token/renew is returned unchanged.
        val path = request.url.encodedPath

        // A 401 outside the auth and renew endpoints: try to renew or refresh
        // the token and replay the request.
        if (response.code == 401 && !path.contains("/auth/") && !path.contains("/devices/token/renew")) {
            val errorCode = try {
                // peekBody copies up to 65536 bytes without consuming the body, so the original
                // 401 can still be read by the caller. Any read or parse failure yields a null
                // code.
                val bodyStr = response.peekBody(65536L).string()
                val errResponse =
                    IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(JsonObject.serializer()), bodyStr)
                errResponse.error?.code
            } catch (e: Exception) {
                null
            }

            if (client.tokenStorage.getUserRole() == "CHILD_DEVICE") {
                // Child devices renew their own token, only when the server
                // rejected it, and replay the original request once.
                if (errorCode == "INVALID_OR_EXPIRED_TOKEN") {
                    // The token this request carried, without the Bearer prefix, or null if no
                    // Authorization header was set.
                    val rejected = request.header("Authorization")?.removePrefix("Bearer ")?.trim()
                    // Re-read the token under the client lock: if another call
                    // already renewed it, adopt that token instead of renewing again.
                    val outcome = synchronized(client) {
                        val current = client.tokenStorage.getAccessToken()
                        when {
                            // An empty stored token means there is nothing to renew, so the
                            // original 401 is kept.
                            current.isNullOrBlank() -> RenewOutcome(RenewalStatus.FAILED)
                            // Example: the request went out with token A, another call renewed to
                            // B meanwhile; B differs from A, so B is replayed with no second renew
                            // call.
                            current != rejected -> RenewOutcome(RenewalStatus.RENEWED, token = current)
                            else -> client.renewDeviceToken(current)
                        }
                    }
                    // NOT_NEEDED and FAILED fall to the else branch, which returns the original
                    // 401.
                    when (outcome.status) {
                        RenewalStatus.RENEWED -> {
                            // The rejected response is closed before replaying so its connection
                            // is released.
                            response.close()
                            val replay = request.newBuilder()
                                .header("Authorization", "Bearer ${outcome.token}")
                                .build()
                            response = chain.proceed(replay)
                        }
                        RenewalStatus.REVOKED -> {
                            // Device unlinked: answer with a synthetic 401 that
                            // carries the revocation error.
                            response.close()
                            // The body follows the success/error shape that RequestExecutor
                            // decodes, so callers get the outcome's code (default DEVICE_REVOKED)
                            // and message (default a fixed text).
                            val bodyStr = buildJsonObject {
                                put("success", false)
                                put("error", buildJsonObject {
                                    put("code", outcome.errorCode ?: "DEVICE_REVOKED")
                                    put(
                                        "message",
                                        outcome.errorMessage
                                            ?: "Thiết bị này đã bị Phụ huynh hủy liên kết."
                                    )
                                })
                            }.toString()
                            // This response never touches the network; it is built locally around
                            // the request that was sent.
                            response = Response.Builder()
                                .request(request)
                                .protocol(Protocol.HTTP_1_1)
                                .code(401)
                                .message("Unauthorized")
                                .body(bodyStr.toResponseBody(IxvaVoApiClient.JSON_MEDIA_TYPE))
                                .build()
                        }
                        else -> {
                            // Only a warning is logged; the stored token is left untouched.
                            Log.w("IxvaVoApiClient", "Child token renew failed (${outcome.status}), keeping session")
                        }
                    }
                }
            } else if (errorCode == null || errorCode == "INVALID_OR_EXPIRED_TOKEN") {
                // Refresh and store the new tokens under the client lock, then
                // replay the request with the new access token.
                synchronized(client) {
                    // The refresh token is read from the shared preferences under the key
                    // refresh_token, not through a token-storage accessor.
                    val prefs = client.tokenStorage.prefs
                    val storedRefreshToken = prefs.getString("refresh_token", null)
                    // Without a stored refresh token the 401 is returned unchanged.
                    if (!storedRefreshToken.isNullOrBlank()) {
                        // The refresh runs while holding the client lock, so other 401 handlers
                        // wait here until it finishes.
                        val refreshOutcome = client.refreshToken(storedRefreshToken)
                        val refreshResponse = refreshOutcome.data
                        if (refreshResponse != null) {
                            response.close()

                            // Both new tokens are stored before the replay; apply() updates the
                            // in-memory preferences at once and writes to disk in the background.
                            client.tokenStorage.setAccessToken(refreshResponse.accessToken)
                            prefs.edit()
                                .putString("refresh_token", refreshResponse.refreshToken)
                                .apply()

                            val newRequest = request.newBuilder()
                                .header("Authorization", "Bearer ${refreshResponse.accessToken}")
                                .build()
                            // The replay runs once; a second 401 is returned as is.
                            response = chain.proceed(newRequest)
                        } else if (refreshOutcome.explicitlyRejected) {
                            // The server rejected the refresh token: end the session.
                            client.tokenStorage.clearSession()
                        }
                    }
                }
            }
        }

        // Either the original response, the replayed one, or the synthetic revocation 401.
        return response
    }
}
