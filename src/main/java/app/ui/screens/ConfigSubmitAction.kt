/*
 * A single no-argument callback holds one of two actions, picked by an id that each secondary
 * constructor fixes. The private constructor's slots are untyped, and invoke casts them back, so
 * the slot a constructor fills must match the cast used for its id. The id 0 path reads five text
 * states and forwards them to the confirm action. The other path sets a busy flag, clears an error
 * and launches LoadAndStoreValue. The top-level function retypes untyped states and then uses the
 * second constructor.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.child.viewmodel.ParentControlViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * id 0: gửi cấu hình đã nhập (ô trống hoặc không phải số thì dùng giá trị mặc định).
 * id 1: bật cờ đang chạy, xoá lỗi rồi chạy tác vụ nền.
 */
internal class ConfigSubmitAction private constructor(
    private val id: Int,
    private val vm: Any,
    private val saved: Any?,
    private val day: Any?,
    private val click: Any?,
    private val mode: Any?,
    private val reason: Any?,
) : () -> Unit {
    /**
     * Puts the confirm action in the vm slot and the five text states in the remaining slots, in
     * parameter order.
     */
    constructor(
        confirm: AppLockConfirmAction,
        saved: MutableState<String>,
        day: MutableState<String>,
        click: MutableState<String>,
        mode: MutableState<String>,
        reason: MutableState<String>,
    ) : this(0, confirm, saved, day, click, mode, reason)

    /**
     * The slot order differs from the parameter order: the scope goes to vm, the view model to
     * mode, onDone to reason, and click stays untyped because it is only passed on.
     */
    constructor(
        scope: CoroutineScope,
        saved: MutableState<Boolean>,
        day: MutableState<String?>,
        vm: ParentControlViewModel,
        onDone: () -> Unit,
        click: MutableState<*>,
    ) : this(1, scope, saved, day, click, vm, onDone)

    /**
     * Casts to a generic MutableState can't be checked at runtime, so a wrong slot type shows up
     * only when its value is read or written.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Any id other than 0 takes the launch path.
        when (id) {
            0 -> {
                val t = (saved as MutableState<String>).value.trim()
                // When the trimmed first field is blank, nothing is sent.
                if (t.isNotBlank()) {
                    // Unparsable input falls back to a default: "" or "abc" gives 5, while "-3"
                    // parses to -3 and is passed on as it is.
                    val m1 = (day as MutableState<String>).value.toIntOrNull() ?: 5
                    val m2 = (click as MutableState<String>).value.toIntOrNull() ?: 5
                    val s = (mode as MutableState<String>).value.toIntOrNull() ?: 4
                    val h = (reason as MutableState<String>).value.toIntOrNull() ?: 15
                    (vm as AppLockConfirmAction).invoke(t, m1, m2, s, h)
                }
            }
            else -> {
                (saved as MutableState<Boolean>).value = true
                (day as MutableState<String?>).value = null
                (vm as CoroutineScope).launch(block = LoadAndStoreValue(mode as ParentControlViewModel, reason as () -> Unit, click, saved, day))
            }
        }
    }
}

/** The delete button's action, as the delete dialog builds it from its untyped form states. */
internal fun ConfigSubmitAction(
    scope: CoroutineScope,
    deleting: MutableState<Any?>,
    error: MutableState<Any?>,
    vm: ParentControlViewModel,
    onDone: () -> Unit,
    password: MutableState<Any?>,
) = ConfigSubmitAction(scope, deleting.retyped<Boolean>(), error.retyped<String?>(), vm, onDone, password)
