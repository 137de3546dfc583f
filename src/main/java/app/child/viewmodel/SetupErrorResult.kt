package app.child.viewmodel

/** How ChildViewModel.handleSetupError dealt with a failure. */
enum class SetupErrorResult {
    /** The device was revoked: the local pairing state is gone. */
    HANDLED_REVOCATION,

    /** The device status could not be checked: the grant is revoked, the session kept. */
    HANDLED_FAIL_SAFE,

    /** Any other failure, shown as an error. */
    HANDLED_GENERIC,
}
