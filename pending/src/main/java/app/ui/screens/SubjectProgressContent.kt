package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import kotlin.jvm.internal.Lambda
import vn.ixvavo.app.data.model.LessonProgressSubject

/**
 * Invokes LessonPicker again with the captured arguments. Setting bit 1 in changedFlags makes it
 * recompose instead of skipping.
 */
class SubjectProgressContent(
    val title: String,
    val subject: LessonProgressSubject,
    val subtitle: String,
    val onChange: Function1<*, *>,
    val onClick: Function0<*>,
    val changedFlags: Int
) : Lambda<Any>(2),
    Function2<Any?, Any?, Any> {

    override
    fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        (p2 as Number).toInt()
        QuizConfigScreenKt.LessonPicker(
            title,
            subject,
            subtitle,
            onChange,
            onClick,
            composer,
            RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        )
        return Unit
    }
}
