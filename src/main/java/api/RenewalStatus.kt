package api

/** Outcome of a device-token renew call. */
enum class RenewalStatus { RENEWED, REVOKED, NOT_NEEDED, FAILED }
