package app.util

import android.util.Log

/** The error log of a background executor's failures. */
object BackgroundErrorLog {
    fun logError(tag: String, message: String, e: Throwable) = Log.e(tag, message, e)
}
