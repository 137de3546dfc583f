/*
 * Renders one of fifteen button or text variants, chosen by a fixed caseIndex. Every variant
 * shares one MutableState<Any?>, and what it holds depends on the case: a Boolean visibility flag
 * for the icon buttons, a DeviceItem for the unlink message, a nullable String for the error text,
 * or a value passed to click handlers. Handlers are built from ClickHandler, StateSetterAction or
 * StateResetLambda, each given a numeric id together with the shared state.
 */
package app.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import vn.ixvavo.app.data.model.DeviceItem
import app.ui.theme.AppColors

// One class serves several screens; caseIndex picks which slot content is drawn.
class ScreenButtonLambda(
    private val caseIndex: Int,
    private val clickState: MutableState<Any?>,
) {
    @Composable
    internal fun Content() {
        // caseIndex is a val, so an instance always draws the same branch, and any value outside 0
        // to 13, negatives included, falls to the else store button.
        when (caseIndex) {
            // Each recomposition builds a new handler object for the button's onClick.
            0 -> TextButton(ClickHandler(4, clickState), content = ComposableSlotsChild.childHomeDialogButtonContent)
            1 -> Button(
                ClickHandler(14, clickState),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.childQuizButton),
                content = ComposableSlotsChild.childQuizLowerButtonContent,
            )
            // Cases 1 and 2 share the quiz container colour and differ only in handler id and
            // content slot.
            2 -> Button(
                ClickHandler(19, clickState),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.childQuizButton),
                content = ComposableSlotsChild.childQuizUpperButtonContent,
            )
            // The caller must supply a state that holds a Boolean, because the generic cast is
            // unchecked and a wrong type only fails when the icon reads it.
            3 -> IconButton(ClickHandler(28, clickState), content = { PasswordVisibilityIcon(clickState as MutableState<Boolean>) })
            4 -> IconButton(ClickHandler(29, clickState), content = { PasswordVisibilityIconDark(clickState as MutableState<Boolean>) })
            // Cases 5 through 9 all use StateSetterAction and differ only by id and
            // ComposableSlotsThird content.
            5 -> TextButton(StateSetterAction(5, clickState), content = ComposableSlotsThird.childProfileInnerButtonContent)
            6 -> TextButton(StateSetterAction(7, clickState), content = ComposableSlotsThird.childProfileFirstDialogButtonContent)
            7 -> TextButton(StateSetterAction(9, clickState), content = ComposableSlotsThird.childProfileSecondDialogButtonContent)
            8 -> TextButton(StateSetterAction(11, clickState), content = ComposableSlotsThird.childProfileThirdDialogButtonContent)
            9 -> TextButton(StateSetterAction(22, clickState), content = ComposableSlotsThird.parentAccountButtonContent)
            // Cases 10 and 12 and the else branch use StateResetLambda instead of a setter.
            10 -> TextButton(StateResetLambda(15, clickState), content = ComposableSlotsThird.unlinkDeviceDialogButtonContent)
            11 -> {
                // The state must hold a DeviceItem here; the cast throws if it is null or another
                // type.
                val deviceToUnlink = clickState.value as DeviceItem
                Text("Bạn có chắc chắn muốn gỡ liên kết thiết bị '${deviceToUnlink.deviceName}' không? Máy này sẽ không còn chịu sự quản lý nữa.")
            }
            12 -> Button(
                StateResetLambda(24, clickState),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.storeButton),
                content = ComposableSlotsThird.parentStoreSecondButtonContent,
            )
            13 -> {
                // A null state gives empty text through orEmpty, but a non-null value that is not
                // a String makes the cast throw.
                val errorMsg = clickState.value as String?
                Text(text = errorMsg.orEmpty())
            }
            else -> Button(
                StateResetLambda(26, clickState),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.storeButton),
                content = ComposableSlotsThird.parentStoreFirstButtonContent,
            )
        }
    }
}
