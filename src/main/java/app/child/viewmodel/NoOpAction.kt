/*
 * A callback that does nothing; the companion keeps two shared instances.
 */
package app.child.viewmodel

class NoOpAction(
    private val variant: Int,
) : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val second = NoOpAction(1)
        val first = NoOpAction(0)
    }
}
