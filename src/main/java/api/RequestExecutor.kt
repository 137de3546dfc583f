/*
 * Runs one blocking HTTP call through the client's OkHttp instance and wraps the outcome in a
 * Result. A relative path gets the configured base URL, and the method decides the body: POST,
 * PATCH and PUT send "{}" when none is given. Success bodies go to the caller's parser. Error
 * bodies are decoded into an ApiException carrying status, message, code, subjects and details.
 * Connection IOExceptions become a generic network failure.
 */
package api

import java.io.IOException
import java.util.UUID
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import vn.ixvavo.app.data.model.ApiResponse
import vn.ixvavo.app.data.model.SubjectInfo

internal class RequestExecutor<T>(
    private val path: String,
    private val idempotent: Boolean,
    private val headers: Map<String, String>?,
    private val method: String,
    private val body: String?,
    private val client: IxvaVoApiClient,
    private val parser: (String) -> T
) {
    fun execute(): Result<T> {
        return try {
            // A path starting with "http" is used as is; "/users" becomes the base URL followed by
            // "/users".
            val fullUrl = if (path.startsWith("http")) path else "${ApiConfig.baseUrl}$path"
            
            val reqBuilder = Request.Builder()
                .url(fullUrl)
                
            if (idempotent) {
                // Each execute call draws a new random key.
                reqBuilder.header("Idempotency-Key", UUID.randomUUID().toString())
            }
            // Caller headers are applied afterwards and can override the Idempotency-Key.
            headers?.forEach { (k, v) -> reqBuilder.header(k, v) }
            
            // The method is matched case-insensitively; an unsupported one throws and ends up as
            // Result.failure in the last catch.
            when (method.uppercase()) {
                "GET" -> reqBuilder.get()
                "POST" -> reqBuilder.post((body ?: "{}").toRequestBody(IxvaVoApiClient.JSON_MEDIA_TYPE))
                "PATCH" -> reqBuilder.patch((body ?: "{}").toRequestBody(IxvaVoApiClient.JSON_MEDIA_TYPE))
                "PUT" -> reqBuilder.put((body ?: "{}").toRequestBody(IxvaVoApiClient.JSON_MEDIA_TYPE))
                "DELETE" -> reqBuilder.delete(body?.toRequestBody(IxvaVoApiClient.JSON_MEDIA_TYPE))
                else -> throw IllegalArgumentException("Unsupported HTTP method: $method")
            }
            
            val request = reqBuilder.build()
            
            val response = client.httpClient.newCall(request).execute()
            // A missing body reads as an empty string, which then fails parsing or error decoding.
            val bodyStr = response.body?.string() ?: ""

            if (response.isSuccessful) {
                try {
                    val parsedData = parser(bodyStr)
                    Result.success(parsedData)
                } catch (e: Exception) {
                    // A parser exception becomes a failure with a fixed message followed by the
                    // parser's message.
                    Result.failure(Exception("Lỗi phân tích cú pháp phản hồi từ máy chủ: ${e.message}"))
                }
            } else {
                var errCode: String? = null
                var availableSubjects: List<SubjectInfo>? = null
                var errorDetails: JsonElement? = null
                val errMsg = try {
                    val errResponse = IxvaVoApiClient.json.decodeFromString(ApiResponse.serializer(JsonObject.serializer()), bodyStr)
                    errCode = errResponse.error?.code
                    availableSubjects = errResponse.error?.availableSubjects
                    errorDetails = errResponse.error?.details
                    // When the error has no details, a top-level "daily" field is wrapped as
                    // {"daily": ...} and passed on as details.
                    if (errorDetails == null || errorDetails is JsonNull) {
                        val root = IxvaVoApiClient.json.parseToJsonElement(bodyStr) as? JsonObject
                        val daily = root?.get("daily")
                        if (daily != null) {
                            errorDetails = JsonObject(mapOf("daily" to daily))
                        }
                    }
                    // Without an error message the text carries the HTTP status, e.g. 404.
                    errResponse.error?.message ?: "Lỗi HTTP ${response.code}"
                } catch (e: Exception) {
                    errCode = null
                    availableSubjects = null
                    "Lỗi máy chủ (${response.code})"
                }
                // Every non-2xx reply ends here, including the interceptor's synthetic 401.
                Result.failure(ApiException(response.code, errMsg, errCode, availableSubjects, errorDetails))
            }
        } catch (e: IOException) {
            // Timeouts and other connection failures become one fixed message, dropping the
            // original exception.
            Result.failure(Exception("Không thể kết nối đến máy chủ. Vui lòng kiểm tra mạng."))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
