/*
 * Posts a Google purchase token and product id as JSON to the backend's /billing/restore endpoint
 * with a bearer token, and reports whether the restore succeeded. A true result needs both HTTP
 * 200 and a success field of true in the response body. Any other status, a missing field or any
 * exception yields false.
 */
package app.billing

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

class RestorePurchaseRequest(
    val session: BillingManager,
    val accessToken: String,
    val productId: String,
    val purchaseToken: String
) {
    suspend operator fun invoke(): Boolean {
        return try {
            val url = URL("${session.baseUrl}/billing/restore")
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "application/json")
            conn.setRequestProperty("Authorization", "Bearer $accessToken")
            // A fresh random Idempotency-Key is generated on every invoke, so this key does not
            // link separate calls as the same request.
            conn.setRequestProperty("Idempotency-Key", UUID.randomUUID().toString())
            conn.doOutput = true

            val body = JSONObject().apply {
                put("platform", "google")
                put("productId", productId)
                put("purchaseToken", purchaseToken)
            }

            conn.outputStream.use { it.write(body.toString().toByteArray()) }

            if (conn.responseCode == 200) {
                val resText = conn.inputStream.bufferedReader().readText()
                val result = JSONObject(resText)
                result.optBoolean("success", false)
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
