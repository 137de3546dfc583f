package logging

import android.util.Log

/** The transport runtime's logger: a format string with one argument. */
object Logging {
    fun w(tag: String, message: String, arg: Any?) {
        Log.w("TRuntime.$tag", String.format(message, arg))
    }
}
