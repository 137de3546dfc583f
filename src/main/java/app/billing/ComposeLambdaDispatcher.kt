// The flow context check below reaches kotlinx.coroutines internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.billing

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.child.viewmodel.ActionSuccess
import app.child.viewmodel.Error
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.onVipUpgraded
import app.ui.screens.AppComposeCache
import app.ui.screens.ButtonClickAction
import app.ui.screens.ChildDeviceActions
import app.ui.screens.ChildDialogTextButtonContent
import app.ui.theme.AppColors
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * One class serves as many lambdas. The value of kind picks the body, and payload is the single
 * captured value, cast to whatever that body needs. Kinds 0 to 4 run through the composable
 * invoke(), and the rest run through the two-argument invoke.
 */
class ComposeLambdaDispatcher(
    val payload: Any?,
    val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Kinds 0 to 4: the composable bodies (the lock confirmation's text, dialog buttons), run in
     * the composition that shows them; p1 and p2 are its composer and change flags.
     */
    @Composable
    operator fun invoke() {
        val p1: Any? = currentComposer
        val p2: Any? = 0
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Bits 0xb of changed carry the change state. When they equal 2 and the composer
                // is skipping, skipToGroupEnd keeps the earlier output and nothing new is emitted.
                if ((changed and 0xb) == 2 && composer.skipping) composer.skipToGroupEnd()
                else {
                    // A null name falls back to a fixed word inside the message.
                    val name = payload as String?
                    Text("Máy của bé ${name ?: "con"} sẽ bị khóa lại ngay, lượt mở hiện tại bị huỷ.")
                }
                return Unit
            }

            1 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // The payload becomes the click handler, and the button's content is a shared
                // cached composable.
                if ((changed and 0xb) == 2 && composer.skipping) composer.skipToGroupEnd() else TextButton(payload as ButtonClickAction, content = ChildDialogTextButtonContent.subjectLimitButtonContent)
                return Unit
            }

            2 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Kinds 2 to 4 differ only in button style, color and cached content. In each of
                // them, payload is passed as the click handler.
                if ((changed and 0xb) == 2 && composer.skipping) composer.skipToGroupEnd()
                else Button(
                    payload as ChildDeviceActions,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.DeleteButtonColor),
                    content = AppComposeCache.deleteChildButtonContent,
                )
                return Unit
            }

            3 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0xb) == 2 && composer.skipping) composer.skipToGroupEnd()
                else OutlinedButton(
                    payload as ChildDeviceActions,
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.PairingOutlinedContentColor),
                    content = AppComposeCache.pairingRequestOutlinedButtonContent,
                )
                return Unit
            }

            4 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0xb) == 2 && composer.skipping) composer.skipToGroupEnd()
                else Button(
                    payload as ChildDeviceActions,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.RotateQrButtonColor),
                    content = AppComposeCache.rotateQrButtonContent,
                )
                return Unit
            }

        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Receives an upgrade result: p1 says whether the account is now premium and p2
            // carries an error message. Success sets a success state and then calls onVipUpgraded.
            // A failure with a message sets Error, and a failure with a null message leaves
            // familyState unchanged.
            5 -> {
                val isPremium = p1 as Boolean
                val error = p2 as String?
                val vm = payload as ParentControlViewModel
                val state = vm.familyState
                if (isPremium) {
                    state.value = ActionSuccess("Nâng cấp VIP thành công!")
                    ParentControlViewModel.onVipUpgraded(vm)
                } else if (error != null) state.value = Error(error)
                return Unit
            }

            6 -> {
                // Finds the first char from payload at or after index p2, matching case exactly.
                // It returns that position paired with match length 1, or null if none is left.
                // For "a,b;c" with ',' and ';' from index 2, the result is 3 to 1.
                val index = (p2 as Number).toInt()
                return (p1 as CharSequence).indexOfAny(payload as CharArray, index, false).takeIf { it >= 0 }?.let { it to 1 }
            }

            7 -> {
                val text = p1 as CharSequence
                val index = (p2 as Number).toInt()
                val delimiters = payload as List<String>
                val hit: Pair<Int, String>? = if (delimiters.size == 1) delimiters.single().let { delimiter ->
                    text.indexOf(delimiter, index, false).takeIf { it >= 0 }?.let { it to delimiter }
                }
                else run {
                    val startIndex = if (index < 0) 0 else index
                    // The loop runs up to text.length inclusive, so a match at the very end can
                    // still be found. At each position the first delimiter in list order wins, not
                    // the longest. For "a--b" with ["-", "--"] from index 0, the hit is 1 to "-".
                    for (i in startIndex..text.length) {
                        // A String text takes the String overload of regionMatches.
                        val match = delimiters.firstOrNull { value ->
                            if (text is String) value.regionMatches(0, text, i, value.length, false)
                            else value.regionMatches(0, text, i, value.length, false)
                        }
                        if (match != null) return@run i to match
                    }
                    null
                }
                // Returns the match start paired with the matched delimiter's length, so the
                // example above gives 1 to 1, or null when nothing matched.
                return hit?.let { it.first to it.second.length }
            }

            else -> {
                // Any other kind is one fold step over an emission's context. Here count is the
                // running total, and element is one entry, checked against the entry under the
                // same key in the collector's context. Each entry that matches adds 1.
                val count = (p1 as Number).toInt()
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val targetValue = (payload as SafeCollector<*>).collectContext[key]
                // Jobs need not be the same instance. The emitting job may sit under a chain of
                // scope coroutines below the collecting job, so the walk climbs that chain first.
                if (key === Job) {
                    val collectJob = targetValue as Job?
                    var j: Job? = element as Job
                    // Walk up through scope coroutines until the collecting job is reached.
                    while (j != null && j !== collectJob && j is ScopeCoroutine<*>) {
                        j = j.parentHandle?.parent
                    }
                    // The walk can stop at a job that is not a scope coroutine, or run out of
                    // parents, before reaching the collecting job. Then the emission came from
                    // another coroutine and error() throws IllegalStateException. When both sides
                    // are null, the check passes.
                    if (j !== collectJob) error(
                        "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $j, expected child of $collectJob.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                    // The Job adds 1 only when the collector's context holds a Job as well.
                    return if (collectJob != null) count + 1 else count
                }
                // A different instance under the same key returns Int.MIN_VALUE. Later steps add
                // at most 1 each, so the total stays far below any real count.
                return if (element !== targetValue) Int.MIN_VALUE else count + 1
            }
        }
    }
}
