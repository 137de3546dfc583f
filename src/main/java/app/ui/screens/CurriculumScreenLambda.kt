/*
 * Packs four screen callbacks into one Function1, where kind picks the branch and decides how the
 * four untyped fields are cast. Kind 0 loads a picked image into bitmap state on a coroutine. Kind
 * 1 registers a lifecycle observer inside a DisposableEffect and returns its disposal handle. Kind
 * 2 saves a child's lesson position through the parent-control view model, and kind 3 fills a lazy
 * list with the current lesson, chapter headers and lesson rows. The field roles differ per kind,
 * so callers must pass values in the order the chosen branch casts them or the cast fails at run
 * time.
 */
package app.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.ParentControlViewModel
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.CurriculumLesson
import vn.ixvavo.app.data.model.LessonProgressSubject
import java.io.File

/**
 * Every call returns Unit except kind 1, which returns the effect result, and any kind other than
 * 0, 1 or 2 falls through to the list branch.
 */
internal class CurriculumScreenLambda(
    private val owner: Any?,
    private val context: Any?,
    private val extra: Any?,
    private val state: Any?,
    private val kind: Int,
) : Function1<Any?, Any> {
    /**
     * Builds the kind 2 save callback: the view model goes to owner, the context to context, the
     * profile to extra and the subject progress to state.
     */
    constructor(
        viewModel: ParentControlViewModel,
        profile: ChildProfile,
        subjectProgress: LessonProgressSubject,
        context: Context,
    ) : this(viewModel, context, profile, subjectProgress, 2)

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // A cancelled pick gives a null Uri, which ends here without launching any work.
                val uri = p1 as Uri? ?: return Unit
                val scope = owner as CoroutineScope
                val bitmapState = state as MutableState<Bitmap?>
                val file = extra as File
                // Decoding runs in the given scope, so it is cancelled with that scope, and the
                // state is written only if decoding finishes.
                scope.launch(block = LoadBitmapLambda(context as Context, uri, file, bitmapState))
                return Unit
            }

            1 -> {
                val scope = p1 as DisposableEffectScope
                val viewModel = extra as ChildViewModel
                val observer =
                    LifecycleCallbackObserver(context as Context, viewModel, state as MutableState<String?>, 0)
                val lifecycle = (owner as LifecycleOwner).lifecycle
                lifecycle.addObserver(observer)
                // DisposableEffect keeps this value and calls it on leaving composition; it
                // carries the same owner and observer that were registered just above.
                return LifecycleObserverEffect(owner, observer)
            }
            2 -> {
                val shouldJump = p1 as Boolean
                val profile = extra as ChildProfile
                val childId = profile.id
                val subjectProgress = state as LessonProgressSubject
                val subjectCode = subjectProgress.subjectCode
                val lessonCode = subjectProgress.currentLessonCode
                // A true argument saves with scope WHOLE_BOOK and a false one with UP_TO_CURRENT;
                // the lesson code is always the subject's current lesson, and the result is
                // reported through the toast callback.
                val scope = if (shouldJump) "WHOLE_BOOK" else "UP_TO_CURRENT"
                val onResult = messageToast(context as Context)
                (owner as ParentControlViewModel).saveLesson(childId, subjectCode, lessonCode, scope, onResult)
                return Unit
            }

            else -> {
                val listScope = p1 as LazyListScope
                val currentItem = context as CurriculumLesson
                val selectedCode = extra as String
                val onJump = state as (String) -> Unit
                // The current lesson always heads the list, before any chapter header.
                listScope.item(
                    content =
                        composableLambdaInstance(
                            1317229871,
                            true,
                            ScreenContentLambda(currentItem, selectedCode, onJump, 2),
                        ) as @Composable LazyItemScope.() -> Unit,
                )
                val progress = owner as LessonProgressSubject
                // Lessons grouped by chapter, in their original order.
                val grouped = linkedMapOf<String, MutableList<CurriculumLesson>>()
                progress.lessons.forEach { lesson ->
                    val chapter = lesson.chapter ?: ""
                    grouped.getOrPut(chapter) { mutableListOf() }.add(lesson)
                }
                grouped.forEach { (chapter, lessons) ->
                    if (chapter.isNotBlank()) {
                        listScope.item(
                            content =
                                composableLambdaInstance(
                                    -1445828935,
                                    true,
                                    LessonItemContent(chapter),
                                ) as @Composable LazyItemScope.() -> Unit,
                        )
                    }
                    val count = lessons.size
                    val getType = { index: Int -> lessons[index] }
                    val keyFn = { index: Int -> lessons[index] }
                    // Each row's key and content type are the lesson itself, and all groups share
                    // one list, so two equal lessons anywhere would repeat a key, which the lazy
                    // list rejects.
                    listScope.items(
                        count,
                        keyFn,
                        getType,
                        composableLambdaInstance(
                            -632812321,
                            true,
                            ContentLambda(lessons, selectedCode, onJump, progress, 1),
                        ) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                return Unit
            }
        }
    }
}

/** A lesson picker's list (kind 3) as a lazy list's content. */
internal fun CurriculumScreenLambda(subject: LessonProgressSubject, current: CurriculumLesson, selectedCode: String, onSelect: (CurriculumLesson) -> Unit, kind: Int): LazyListScope.() -> Unit =
    { CurriculumScreenLambda(subject as Any, current, selectedCode, onSelect, kind).invoke(this) }
