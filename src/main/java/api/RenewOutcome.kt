package api

/**
 * Outcome of a device-token renew attempt. [token] is the token to use for the
 * pending request when status is [RenewalStatus.RENEWED].
 */
internal data class RenewOutcome(
    val status: RenewalStatus,
    val token: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null
)
