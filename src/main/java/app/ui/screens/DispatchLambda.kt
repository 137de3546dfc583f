/*
 * Runs one of several screen actions chosen by an integer branch, reading its inputs from three
 * untyped slots. The meaning of each slot depends on the branch. Each slot is cast to the type
 * that branch expects, so a caller that passes the wrong type for its branch gets a
 * ClassCastException when the callback fires.
 */
package app.ui.screens

import android.transition.Transition
import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.NoopStringCallback
import app.child.viewmodel.ParentControlViewModel
import kotlinx.serialization.json.JsonPrimitive
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.InstalledAppItem
import vn.ixvavo.app.data.model.NotificationItem
import vn.ixvavo.app.data.model.QuizQuestion
import app.child.viewmodel.markNotificationRead

// One callback class shared by several screens; `branch` selects which action runs.
class DispatchLambda(
    val first: Any,
    val second: Any,
    val third: Any,
    val branch: Int,
) : () -> Unit {

    /**
     * Builds the branch 1 (PIN check) variant, with finish in the first slot, the code state in
     * the second and the error flag in the third.
     */
    constructor(finish: (String) -> Unit, code: MutableState<String>, error: MutableState<Boolean>) :
            this(finish, code, error, 1)

    override fun invoke() {
        when (branch) {
            // Records the tapped option as the answer to this question, wrapping the string as a
            // JSON primitive.
            0 -> {
                val q = second as QuizQuestion
                val v = third as String
                (first as ChildViewModel).updateAnswer(q.id, JsonPrimitive(v))
            }
            1 -> {
                val code = second as MutableState<String>
                // Only a code of exactly four characters is passed to finish. For example, "123"
                // calls nothing and sets the error flag to true instead.
                if (code.value.length == 4) {
                    (first as (String) -> Unit).invoke(code.value)
                } else {
                    (third as MutableState<Boolean>).value = true
                }
            }
            2 -> {
                val notif = first as NotificationItem
                val pvm = second as ParentControlViewModel
                // The notification is marked read only when it is not already read, so repeat taps
                // skip that call. The child is locked either way.
                if (!notif.isRead) pvm.markNotificationRead(notif.id)
                // The third slot carries the child id, and both result callbacks discard what they
                // receive.
                pvm.lockChild(
                    childId = third as String,
                    onError = NoopStringCallback.discardOne,
                    onResponse = NoopStringCallback.discardTwo
                )
            }
            // Closes the dialog, clears the session, and only then runs the follow-up callback,
            // which therefore sees a cleared session.
            3 -> {
                (third as MutableState<Boolean>).value = false
                (first as ParentControlViewModel).clearSession()
                (second as () -> Any).invoke()
            }
            // Resets the second state to null and makes the given profile the selected one.
            4 -> {
                (second as MutableState<Any?>).value = null
                (third as MutableState<ChildProfile?>).value = first as ChildProfile
            }
            5 -> {
                // Each entry is a case-insensitive substring test against both the package name
                // and the app name. For example, an app named "Zalo Chat" matches "zalo", and any
                // name containing "game" matches.
                val socialAppPackages = listOf(
                    "youtube", "musically", "tiktok", "katana", "facebook",
                    "roblox", "kgvn", "instagram", "zalo", "game"
                )
                val allApps = (first as MutableState<List<InstalledAppItem>>).value
                val detected = allApps.filter { app ->
                    socialAppPackages.any { pkg ->
                        app.packageName.contains(pkg, ignoreCase = true) ||
                                app.appName.contains(pkg, ignoreCase = true)
                    }
                }
                val selectedSet = second as SnapshotStateList<String>
                // Only adds entries. Packages already selected are skipped, so the list gets no
                // duplicates, and apps the user picked by hand stay selected.
                detected.forEach { app ->
                    if (!selectedSet.contains(app.packageName)) {
                        selectedSet.add(app.packageName)
                    }
                }
                (third as MutableState<Boolean>).value = false
            }
            6 -> {
                // Tells the framework to animate the next layout change inside this ViewGroup with
                // the given transition.
                TransitionManager.beginDelayedTransition(
                    second as ViewGroup,
                    third as Transition
                )
            }
            else -> {
                // Every branch value not listed above ends here. KEEP leaves an already-scheduled
                // job with this unique name in place and drops the new request.
                val policy = androidx.work.ExistingPeriodicWorkPolicy.KEEP
                val workManager = second as androidx.work.WorkManager
                workManager.enqueueUniquePeriodicWork("IxvaVoPeriodicSyncWorker", policy, first as androidx.work.PeriodicWorkRequest)
            }
        }
    }
}
