package app.billing

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** Asks the backend to verify a Google Play purchase token for the family ([userId]). */
class PurchaseVerifier(
    val session: BillingManager,
    val authToken: String,
    val productId: String,
    val purchaseToken: String,
    val userId: String
) {
    /** True only for HTTP 200 with "success": true; any other answer or an exception gives false. */
    suspend operator fun invoke(): Boolean {
        return try {
            val conn = URL("${session.baseUrl}/billing/verify").openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "application/json")
            conn.setRequestProperty("Authorization", "Bearer $authToken")
            conn.setRequestProperty("Idempotency-Key", UUID.randomUUID().toString())
            conn.doOutput = true
            val body = JSONObject().apply {
                put("platform", "google")
                put("productId", productId)
                put("purchaseToken", purchaseToken)
                put("familyId", userId)
            }
            conn.outputStream.use { it.write(body.toString().toByteArray()) }
            conn.responseCode == 200 && JSONObject(conn.inputStream.bufferedReader().readText()).optBoolean("success", false)
        } catch (e: Exception) {
            false
        }
    }
}
