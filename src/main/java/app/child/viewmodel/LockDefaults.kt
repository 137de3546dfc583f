package app.child.viewmodel

/** The callbacks [ParentControlViewModel.lockChild] takes when its caller passes none: both ignore the message. */
object LockDefaults {
    val ON_ERROR: (String) -> Unit = NoopStringCallback.discardOne
    val ON_RESPONSE: (String) -> Unit = NoopStringCallback.discardTwo
}
