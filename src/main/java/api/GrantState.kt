package api

/** What [ChildTokenRenewer] did with the child device's token. */
enum class GrantState { NOT_NEEDED, RENEWED, REVOKED, FAILED }
