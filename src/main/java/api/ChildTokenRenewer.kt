package api

import java.util.Base64
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Renews a child device's access token when it is close to expiry.
 */
internal class ChildTokenRenewer(private val client: IxvaVoApiClient) {
    /**
     * Returns NOT_NEEDED for non-child roles, a missing token, or an expiry more than 30 days
     * ahead.
     */
    fun run(): GrantState {
        val storage = client.tokenStorage
        if (storage.getUserRole() != "CHILD_DEVICE") return GrantState.NOT_NEEDED
        // One snapshot of the token for the near-expiry decision and the
        // unchanged-token check that follows.
        val snapshot = storage.getAccessToken()
        if (snapshot.isNullOrBlank()) return GrantState.NOT_NEEDED
        // Renewal is skipped until the token is within 30 days of expiry;
        // the expiry is read from the local JWT payload.
        val expiryMillis: Long? = try {
            val parts = snapshot.split(".")
            if (parts.size >= 2) {
                // Padding is stripped because the URL decoder also accepts unpadded input.
                val payload = String(Base64.getUrlDecoder().decode(parts[1].trimEnd('=')), Charsets.UTF_8)
                val exp = (IxvaVoApiClient.json.parseToJsonElement(payload) as? JsonObject)?.get("exp") as? JsonPrimitive
                // exp is in seconds, e.g. 1700000000.5 gives 1700000000500 ms.
                exp?.content?.toDoubleOrNull()?.let { (it * 1000).toLong() }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        // Server time is used, not the device clock. An unreadable expiry (null) does not skip
        // renewal; it falls through and renews.
        if (expiryMillis != null && expiryMillis - storage.getServerTimeMillis() > RENEW_WINDOW_MILLIS) {
            return GrantState.NOT_NEEDED
        }
        // Re-read under the client lock the interceptor also uses: if another
        // caller already renewed the token, adopt it instead of renewing again.
        val outcome = synchronized(client) {
            val current = storage.getAccessToken()
            when {
                current.isNullOrBlank() ->
                    RenewOutcome(RenewalStatus.FAILED)
                current != snapshot ->
                    RenewOutcome(RenewalStatus.RENEWED, token = current)
                else -> client.renewDeviceToken(current)
            }
        }
        return when (outcome.status) {
            RenewalStatus.RENEWED -> GrantState.RENEWED
            RenewalStatus.REVOKED -> GrantState.REVOKED
            RenewalStatus.NOT_NEEDED -> GrantState.NOT_NEEDED
            RenewalStatus.FAILED -> GrantState.FAILED
        }
    }


    private companion object {
        /**
         * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which exceeds Int range, so the first
         * factor is Long.
         */
        const val RENEW_WINDOW_MILLIS = 30L * 24 * 60 * 60 * 1000
    }
}
