/*
 * Login result with access and refresh tokens, a role defaulting to PARENT, and optional parent or
 * child profiles.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val accessToken: String,
    val refreshToken: String,
    val role: String = "PARENT",
    val parent: ParentProfile? = null,
    val child: ChildProfile? = null
)
