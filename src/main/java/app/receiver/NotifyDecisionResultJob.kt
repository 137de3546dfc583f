package app.receiver

import android.content.Context
import android.widget.Toast

/** Shows the outcome of a notification's quick action; called on the main thread. */
object NotifyDecisionResultJob {
    fun launch(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
