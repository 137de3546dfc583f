package constraints

/** WorkManager's constraint controller: its tracker and the listeners the tracker informs. */
class ConstraintController(val tracker: ConstraintTracker)

fun interface ConstraintListener {
    fun onConstraintChanged(value: Any?)
}

/** Tracks one constraint while any listener is registered; [stopTracking] ends it. */
class ConstraintTracker(private val onStop: () -> Unit) {
    val lock = Any()
    val listeners = LinkedHashSet<ConstraintListener>()

    fun stopTracking() = onStop()
}
