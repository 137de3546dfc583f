package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/** The envelope of every backend answer: data on success, error otherwise. */
@Serializable
data class ApiResponse<T>(
  val success: Boolean = true,
  val data: T? = null,
  val error: ApiError? = null,
)
