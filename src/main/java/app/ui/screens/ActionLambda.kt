/*
 * Runs one of several UI actions, chosen by the integer kind fixed at construction. The target
 * holds what that action needs, often a Pair packed by a secondary constructor, and invoke casts
 * it back to that shape. Kinds 0 and 1 come only from the primary constructor; kinds 6 and 10 take
 * their kind from the caller. Any kind without its own branch falls through to the toggle branch.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.callback.ToggleState
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.QuizSessionActive
import app.child.viewmodel.SubmitQuizCoroutine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.storage.SecureStorage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import vn.ixvavo.app.data.model.SubjectInfo

// One action class shared by several call sites; kind selects which action runs.
class ActionLambda(
    private val kind: Int,
    private val flag: Boolean,
    private val target: Any,
) : () -> Unit {

    /**
     * Kind 2 has no branch of its own in invoke, so it reaches the else branch, which sets the
     * holder to flag.
     */
    constructor(holder: ToggleState, flag: Boolean) : this(2, flag, holder)

    /** Agree to the accessibility disclosure (kind 4). */
    constructor(store: SecureStorage, onAccepted: () -> Unit) : this(4, false, store to onAccepted)

    /** Decline the accessibility disclosure (kind 5). */
    constructor(context: Context, onDismiss: () -> Unit) : this(5, false, context to onDismiss)

    /** Ask for location (kind 6): the consent card closes and the permission request starts. */
    constructor(actionId: Int, host: ActivityResultLauncher<Array<String>>, dialogState: MutableState<Boolean>) :
        this(actionId, false, host to dialogState)

    /** Pick a subject that still has turns today (kind 10). */
    constructor(kind: Int, onPick: (Any?) -> Any?, subject: SubjectInfo) : this(kind, false, onPick to subject)

    /**
     * Each branch casts target to the shape its constructor packed, so a kind paired with the
     * wrong target throws ClassCastException.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val vm = target as ChildViewModel
                if (flag) {
                    // When flag is true the active quiz is submitted on the view model's scope;
                    // when the state is not QuizSessionActive, nothing happens.
                    val s = vm.mutableUiState.value as? QuizSessionActive ?: return
                    vm.viewModelScope.launch { app.child.viewmodel.SubmitQuizCoroutine(vm, s).invoke() }
                } else {
                    val s = vm.mutableUiState.value as? QuizSessionActive ?: return
                    // Advancing stops at the last question: with 5 questions, lastIndex is 4, so
                    // index 4 stays at 4.
                    if (s.currentIndex < s.questions.lastIndex) {
                        vm.mutableUiState.update {
                            s.copy(
                                currentIndex = s.currentIndex + 1,
                            )
                        }
                    }
                }
            }
            // Kind 1 runs the callback only when flag is false; a true flag makes it a no-op.
            1 -> if (!flag) (target as () -> Unit).invoke()
            4 -> {
                val (store, onAccepted) = target as Pair<SecureStorage, () -> Unit>
                // The flag and the UTC time of the consent are kept, then the setup window opens.
                store.prefs.edit().putBoolean("a11y_disclosure_accepted", true).apply()
                // The 'Z' is a literal, so the UTC zone set on the next line is what makes the
                // stored text a true UTC time.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                store.prefs.edit().putString("a11y_disclosure_accepted_at", format.format(Date())).apply()
                SecureStorage.savePermissionWindow(store, "accessibility")
                onAccepted()
            }
            5 -> {
                val (context, onDismiss) = target as Pair<Context, () -> Unit>
                // The long toast is shown before onDismiss runs, so it still appears if the caller
                // closes the screen.
                Toast.makeText(context, "Không bật Trợ năng thì không khoá được ứng dụng trên máy này.", Toast.LENGTH_LONG).show()
                onDismiss()
            }
            6 -> {
                val (host, dialogState) = target as Pair<ActivityResultLauncher<Array<String>>, MutableState<Boolean>>
                // The card is closed first, then fine and coarse location are asked for in one
                // launch, and the launcher's callback gets the result.
                dialogState.value = false
                host.launch(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"))
            }
            10 -> {
                val (onPick, subject) = target as Pair<(Any?) -> Any?, SubjectInfo>
                // Only the subject code reaches onPick, not the whole SubjectInfo.
                onPick(subject.subjectCode)
            }
            else -> {
                // The holder takes the stored flag, and onChange runs only if one is set.
                val holder = target as ToggleState
                holder.value = flag
                holder.onChange?.invoke()
            }
        }
    }
}
