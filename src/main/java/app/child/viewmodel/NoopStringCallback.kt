/*
 * Provides a string callback that discards its input; the two companion values are separate
 * instances.
 */
package app.child.viewmodel

class NoopStringCallback : (String) -> Unit {
    override fun invoke(message: String) { }

    companion object {
        val discardOne: (String) -> Unit = NoopStringCallback()
        val discardTwo: (String) -> Unit = NoopStringCallback()
    }
}
