/*
 * Exception that carries a numeric code, an optional error code, field errors and JSON details.
 */
package api

import kotlinx.serialization.json.JsonElement
import vn.ixvavo.app.data.model.SubjectInfo

class ApiException(
    val code: Int,
    message: String,
    val errorCode: String?,
    val fieldErrors: List<SubjectInfo>?,
    val details: JsonElement?,
) : Exception(message)
