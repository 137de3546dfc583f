package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.child.viewmodel.LoadLessonsAction
import app.child.viewmodel.ParentControlViewModel
import kotlinx.coroutines.launch
import vn.ixvavo.app.data.model.QuizLimits

/**
 * Click action that writes Compose state.
 * Kind 0 stores a selected string and index, kind 1 switches the grade and reloads lessons,
 * kind 2 decrements one subject's count while it stays above the [QuizLimits] minimum.
 *
 * @property kind Selects the action.
 * @property id Index, grade or current count, depending on [kind].
 * @property hash State written first by every kind.
 * @property state Selected string, view model or subject key, depending on [kind].
 * @property target Index state, grade state or [QuizLimits], depending on [kind].
 */
public class StateUpdateAction(
    private val kind: Int,
    private val id: Int,
    private val hash: MutableState<Any?>,
    private val state: Any?,
    private val target: Any?
) : () -> Unit {

    /**
     * Each secondary constructor fixes kind and reorders its arguments into the shared slots; the
     * casts in invoke rely on that.
     */
    public constructor(i: Int, viewModel: ParentControlViewModel, state: MutableState<Any?>, gradeState: MutableIntState) :
        this(1, i, state, viewModel, gradeState)

    public constructor(i: Int, limits: QuizLimits, s: String, state: MutableState<Any?>) :
        this(2, i, state, s, limits)

    public constructor(s: String, i: Int, state: MutableState<Any?>, indexState: MutableState<Any?>) :
        this(0, i, state, s, indexState)

    override fun invoke(): Unit {
        val i = id
        when (kind) {
            0 -> {
                hash.value = state as String
                (target as MutableState<Any?>).value = Integer.valueOf(id)
                return Unit
            }

            1 -> {
                // Cleared on every kind 1 click, even when the grade is unchanged.
                hash.value = false
                target as MutableIntState
                // Picking the current grade again does nothing beyond that.
                if (i != target.intValue) {
                    target.intValue = i
                    state as ParentControlViewModel
                    val editorState = state.quizEditorState
                    val childId = editorState.value.childId
                    // With a blank child id the grade still changes but no lessons are loaded.
                    if (!childId.isBlank()) {
                        val previousJob = state.lessonsJob
                        // The earlier load is cancelled so two loads never run at once and only
                        // the latest grade's result lands.
                        previousJob?.cancel(null)
                        // Loading state is set before the launch, and stale progress and saving
                        // state are cleared.
                        editorState.value = editorState.value.copy(
                            grade = i,
                            loadingGrade = i,
                            lessonProgress = null,
                            saving = null
                        )
                        state.lessonsJob = state.viewModelScope.launch(
                            block = LoadLessonsAction(state, childId, i, null)
                        )
                    }
                }
                return Unit
            }

            else -> {
                // The count is the value captured at construction; with minPerSubject 3, id 4
                // writes 3 and id 3 writes nothing.
                if (id > (target as QuizLimits).minPerSubject) {
                    val current = hash.value as LinkedHashMap<String, Int>
                    val integer = Integer.valueOf(i - 1)
                    val s = state as String
                    // Builds a new map with this subject replaced, keeping insertion order, and
                    // assigns a new instance so the state reports a change.
                    val map = current + Pair(s, integer)
                    hash.value = LinkedHashMap(map)
                }
                return Unit
            }
        }
    }
}
