package api

import kotlinx.serialization.json.JsonElement

/**
 * Carries an integer code with optional server error code, field errors and details.
 */
class ApiException(
    val code: Int,
    message: String,
    val errorCode: String?,
    val fieldErrors: List<Map<String, String>>?,
    val details: JsonElement?,
) : Exception(message)
