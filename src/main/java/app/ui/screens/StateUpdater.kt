/*
 * Packages one deferred state write as a no-argument function that can be passed wherever a click
 * or callback handler is expected. invoke picks the write by kind, and skip switches it to the
 * alternative: null for kinds 0 and other, or flagging target instead of the source holder for
 * kind 1.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import vn.ixvavo.app.data.model.LessonProgressSubject
import vn.ixvavo.app.data.model.LocationStopItem

// kind selects the update: 0 = subject code, 1 = set a flag, otherwise = selected stop
class StateUpdater(
    private val skip: Boolean,
    private val source: Any?,
    private val target: MutableState<Any?>,
    private val kind: Int
) : Function0<Unit> {
    /**
     * Fixes kind to 1 and takes target before source, the reverse of the primary constructor's
     * order.
     */
    constructor(
        skip: Boolean,
        target: MutableState<Any?>,
        source: MutableState<Any?>
    ) : this(skip, source, target, 1)

    override fun invoke() {
        when (kind) {
            0 -> {
                // Unless skip is set, source must be a LessonProgressSubject or the cast throws; a
                // code "math" is stored as "MATH".
                val code = if (skip) null else (source as LessonProgressSubject).subjectCode.uppercase()
                target.value = code
            }
            1 -> {
                // Either way a holder becomes true: skip picks target, otherwise the source
                // holder.
                if (skip) {
                    target.value = true
                } else (source as MutableState<Boolean>).value = true
            }
            else -> {
                val selected = if (skip) null else source as LocationStopItem
                target.value = selected
            }
        }
    }
}
