/*
 * Packs three unrelated one-argument functions into one class, picked by an integer kind and
 * shared through the companion instances. Kind 0 ignores its argument and returns a 220 ms fade-in
 * paired with a fade-out. Kind 1 turns a UTC timestamp string into a clock time. Every other kind
 * builds a subject progress label. Results are typed Any?, so callers must cast them.
 */
package app.ui.screens

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import vn.ixvavo.app.data.model.LessonProgressSubject
import vn.ixvavo.app.data.model.formatShortSubjectName

// kind 0: content transition, 1: UTC timestamp to local "HH:mm", 2: short subject label
class FormatAndTransitionLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any kind other than 0 or 1 takes the subject branch, so p1 must then be a
        // LessonProgressSubject or the cast throws.
        return when (kind) {
            0 -> ((fadeIn(animationSpec = tween(220), initialAlpha = 0f)) togetherWith (fadeOut(animationSpec = tween(220), targetAlpha = 0f)))
            1 -> (run {
                        val raw = p1 as String? ?: ""
                        if (raw.isBlank()) {
                            ""
                        } else {
                            try {
                                val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                                // Only the first 19 characters are parsed, so fractional seconds
                                // and any offset text are dropped and the time is always read as
                                // UTC.
                                val date = parser.parse(raw.take(19))
                                if (date != null) {
                                    // Uses a fixed output zone rather than the device zone: 01:30
                                    // UTC prints as 08:30.
                                    SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("Asia/Ho_Chi_Minh") }.format(date)
                                } else {
                                    raw.takeIf { it.length >= 16 }?.substring(11, 16) ?: raw
                                }
                            } catch (e: Exception) {
                                // If parsing fails, characters 11–15 are shown when the string is
                                // long enough, which is the unconverted UTC clock time. Otherwise
                                // the raw text is returned.
                                raw.takeIf { it.length >= 16 }?.substring(11, 16) ?: raw
                            }
                        }
                    } as String)
            else -> (run {
                        val value = p1 as LessonProgressSubject
                        "${formatShortSubjectName(value.subjectCode, value.subjectName)}: Bài ${value.currentOrder}"
                    } as String)
        }
    }

    companion object {
        val TRANSITION = FormatAndTransitionLambda(0)
        val TIME_FORMATTER = FormatAndTransitionLambda(1)
        val SUBJECT_LABEL = FormatAndTransitionLambda(2)
    }
}
