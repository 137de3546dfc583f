/*
 * Handles the system back press in one of two ways chosen by kind: with kind 0 it reads the
 * locked-package extra and the child view model's UI state of a MainActivity owner to go home,
 * step back a question, reconnect, or fall through to default handling; any other kind treats
 * owner as a function and calls it with this callback.
 */
package app.billing

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import app.child.viewmodel.DailyTargetReached
import app.child.viewmodel.PairedHome
import app.child.viewmodel.QuizCompleted
import app.child.viewmodel.QuizSessionActive
import vn.ixvavo.app.MainActivity

class BackPressHandler(
    private val owner: Any,
    private val kind: Int
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                val activity = owner as MainActivity
                val lockedPkg = activity.intent?.getStringExtra("EXTRA_LOCKED_PACKAGE")
                val uiState = activity.childViewModel.uiState.value
                // A locked package in the launch intent takes precedence over every UI state, so
                // back always goes to the home screen then.
                if (!lockedPkg.isNullOrBlank()) {
                    val homeIntent = Intent("android.intent.action.MAIN")
                    homeIntent.addCategory("android.intent.category.HOME")
                    homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(homeIntent)
                } else if (uiState is QuizSessionActive) {
                    activity.childViewModel.previousQuestion()
                } else if (uiState is QuizCompleted || uiState is DailyTargetReached) {
                    activity.childViewModel.reconnectChild()
                } else if (uiState is PairedHome) {
                    val homeIntent = Intent("android.intent.action.MAIN")
                    homeIntent.addCategory("android.intent.category.HOME")
                    homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(homeIntent)
                } else {
                    // Let the dispatcher handle the press without this callback
                    isEnabled = false
                    // Calling the dispatcher while this callback is still enabled would route the
                    // press straight back here in a loop.
                    activity.onBackPressedDispatcher.onBackPressed()
                    // After dispatching, we make sure the callback is enabled again
                    isEnabled = true
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (owner as (OnBackPressedCallback) -> Unit).invoke(this)
            }
        }
    }
}
