package app.serialization.lambdas

/** A lesson list's "by schedule" row (kind 19): the picker gets no lesson, so the schedule decides. */
class ParentControlAction(private val onSelect: (Any?) -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() = onSelect(null)
}
