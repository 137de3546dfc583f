/*
 * Adapts a nullable Boolean callback into a one-argument function of Any, turning Coil image-load
 * states or plain Booleans into true or false according to mode.
 */
package app.ui.screens

import coil.compose.AsyncImagePainter.State.Error
import coil.compose.AsyncImagePainter.State.Success

class BooleanCallbackAdapter(
    val callback: ((Boolean) -> Unit)?,
    val mode: Int,
) : (Any) -> Unit {
    // Modes 0 and 1 report a fixed result; any other mode forwards the received value.
    override fun invoke(it: Any): Unit = when (mode) {
                    0 -> {
                        it as Success
                        val listener = this.callback
                        listener?.invoke(true)
                        Unit
                    }
                    1 -> {
                        it as Error
                        val listener = this.callback
                        listener?.invoke(false)
                        Unit
                    }
                    else -> {
                        // Here a null callback throws, whereas modes 0 and 1 skip it; in every
                        // branch an argument of the wrong type throws ClassCastException.
                        val value = it as Boolean
                        this.callback!!.invoke(value)
                        Unit
                    }
                }
}
