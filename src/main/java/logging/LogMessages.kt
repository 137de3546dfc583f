package logging

import android.util.Log

/** Message helpers: a text followed by a number, and an error log line. */
object LogMessages {
    fun withValue(value: Int, prefix: String): String = prefix + value

    fun logError(message: String, detail: String?, tag: String) {
        Log.e(tag, message + detail)
    }
}
