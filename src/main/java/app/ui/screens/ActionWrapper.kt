/*
 * Wraps a callback so that invoking this object runs that callback.
 */
package app.ui.screens

class ActionWrapper(
    private val action: () -> Unit,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> action()
            else -> action()
        }
    }
}
