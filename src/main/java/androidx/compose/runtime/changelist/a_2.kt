package androidx.compose.runtime.changelist

import android.util.Log

/** Two string helpers under their short names: a prefixed number, and an error log line. */
object a_2 {
    fun l(value: Int, prefix: String): String = prefix + value

    fun x(message: String, detail: String?, tag: String) {
        Log.e(tag, message + detail)
    }
}
