package app.ui.screens

import androidx.lifecycle.viewModelScope
import app.callback.ToggleState
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.QuizSessionActive
import app.child.viewmodel.SubmitQuizCoroutine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// One action class shared by several call sites; kind selects which action runs.
class ActionLambda(
    private val kind: Int,
    private val flag: Boolean,
    private val target: Any,
) : () -> Unit {

    /**
     * This constructor builds the toggle action (kind 2) for a ToggleState.
     */
    constructor(holder: ToggleState, flag: Boolean) : this(2, flag, holder)

    override fun invoke() {
        when (kind) {
            // Kind 0 acts on the quiz: flag=true submits, flag=false moves to the next question.
            // Both do nothing unless a quiz session is active.
            0 -> {
                val vm = target as ChildViewModel
                if (flag) {
                    val s = vm.state.value as? QuizSessionActive ?: return
                    vm.viewModelScope.launch { app.child.viewmodel.SubmitQuizCoroutine(s) }
                } else {
                    val s = vm.state.value as? QuizSessionActive ?: return
                    // Advancing stops at the last question, and only the flag=true path submits.
                    if (s.currentIndex < s.questions.lastIndex) {
                        vm.state.update {
                            s.copy(
                                currentIndex = s.currentIndex + 1,
                            )
                        }
                    }
                }
            }
            // Kind 1 runs the callback only when flag is false.
            1 -> if (!flag) (target as () -> Unit).invoke()
            else -> {
                val holder = target as ToggleState
                // The value is set before onChange runs, so the listener sees the new value.
                holder.value = flag
                holder.onChange?.invoke()
            }
        }
    }
}
