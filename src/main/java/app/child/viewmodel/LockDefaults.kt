package app.child.viewmodel

/** The callbacks [ParentControlViewModel.lockChild] takes when its caller passes none: both ignore the message. */
object LockDefaults {
    val TARGET: (String) -> Unit = NoopStringCallback.discardOne
    val MODE: (String) -> Unit = NoopStringCallback.discardTwo
}

/** The lock button's error callback: the card shows the lock's outcome from the dashboard instead. */
val ChildActionMode: (String) -> Unit = LockDefaults.TARGET
