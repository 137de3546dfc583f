/*
 * Click handler that toggles one subject in a quiz's ordered subject-to-count map. It clears the
 * error first. A VIP subject is rejected with a message; with pressure true the subject is
 * removed, otherwise it is added with limits.minPerSubject questions. An add is refused at
 * limits.maxSubjects or when one question per subject would exceed the daily total in from.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.util.MathUtils
import vn.ixvavo.app.data.model.BankSubjectItem
import vn.ixvavo.app.data.model.QuizLimits
import app.child.viewmodel.QuizEditorState

/**
 * into must hold a map whenever the VIP check passes, and verifyState and lessons must too on an
 * add, since those paths use !!.
 */
internal class SubjectSelectionAction(
    private val isVip: Boolean,
    private val subject: BankSubjectItem,
    private val pressure: Boolean,
    private val key: String,
    private val limits: QuizLimits,
    private val errorMessage: MutableState<String?>,
    private val into: MutableState<LinkedHashMap<String, Any?>?>,
    private val from: MutableIntState,
    private val verifyState: MutableState<Map<String, Any?>?>,
    private val lessons: State<QuizEditorState?>,
    private val allocations: Map<String, Any?>
) : () -> Unit {
    override fun invoke() {
        // Clearing first means a successful toggle leaves no stale message.
        errorMessage.value = null
        if (isVip) {
            val n = subject.shortName ?: subject.nameVi
            errorMessage.value = "Môn $n thuộc gói VIP. Gói miễn phí gồm Toán và Tiếng Việt — vào mục Gói VIP để nâng cấp."
            return
        }
        val k = key
        if (pressure) {
            // Example: a map holding only one subject refuses removal, so at least one subject
            // always stays.
            if (into.value!!.size <= 1) {
                errorMessage.value = "Bộ câu hỏi cần ít nhất 1 môn."
                return
            }
            val next = into.value!!.toMutableMap()
            // Deselect: drop this subject from the allocation map.
            next.remove(k)
            // Every branch keeps the same entries. Wrapping the result in a new LinkedHashMap
            // hands the holder a fresh instance in insertion order.
            val mapped: Map<String, Any?> = when (next.size) {
                0 -> emptyMap()
                1 -> mapOf(next.entries.first().toPair())
                else -> next
            }
            into.value = LinkedHashMap(mapped)
        } else {
            // Example: maxSubjects 3 and three chosen subjects means the add is refused.
            if (into.value!!.size >= limits.maxSubjects) {
                errorMessage.value = "Tối đa ${limits.maxSubjects} môn."
                return
            }
            // Example: a daily total of 2 with two subjects chosen gives 3 > 2, so the add is
            // refused.
            if (into.value!!.size+1 > from.intValue) {
                errorMessage.value = "Mỗi môn cần ít nhất 1 câu — hãy tăng tổng câu/ngày."
                return
            }
            // If the key were already present, plus would reset its count to minPerSubject.
            val next = into.value!!.plus(k to limits.minPerSubject)
            into.value = LinkedHashMap(next)
            // Existing lesson entries for this subject are kept rather than rebuilt.
            if (verifyState.value!!.containsKey(k)) return
            // First pick of this subject — merge in its lesson allocations.
            val mapped = verifyState.value!!.plus(
                buildCurrentLessonMap(
                    allocations = allocations,
                    lessons = MathUtils.lessonsFor(k),
                    savedConfig = lessons.value!!.savedConfig?.subjects
                )
            )
            // Removal never reaches here, so deselected subjects keep their lesson entries.
            verifyState.value = mapped
        }
    }
}
