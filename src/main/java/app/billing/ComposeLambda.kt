/*
 * Packs several Compose pieces and one result callback into a class picked by which, with first
 * and second holding whatever each kind casts them to. The composable invoke draws a dialog button
 * or line of text for kinds 0 to 5 and hands the same values to an ActionLambda as the click
 * handler. The two-argument invoke ignores which, treats its arguments as a success flag and
 * message, and forwards them to the callback in second.
 */
package app.billing

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.ParentControlViewModel
import app.serialization.lambdas.ActionLambda
import app.ui.screens.ChildActionHandler
import app.ui.screens.ChildProfileActionLambda
import app.ui.screens.ComposableLambdas
import app.ui.screens.ComposableSlotsThird
import app.ui.screens.DialogActionLambda
import app.ui.screens.PinInputHandler
import app.ui.theme.AppColors
import vn.ixvavo.app.MainActivity
import vn.ixvavo.app.data.model.ChildProfile

class ComposeLambda(
  @JvmField val which: Int,
  @JvmField val first: Any?,
  @JvmField val second: Any?
) : (Any?, Any?) -> Any {
  /** Kinds 0 to 5: a dialog's confirm or PIN button, composed in the slot the dialog gives it. */
  @Composable
  operator fun invoke() {
    when (which) {
      0 -> {
        // Kind 0 expects first to be the MainActivity and second a String, both given to an
        // ActionLambda of kind 3.
        Button(onClick = ActionLambda(second as String, 3, first as MainActivity), content = MainActivityComposables.buttonContent)
      }
      1 -> {
        TextButton(onClick = ActionLambda(9, first as ChildViewModel, second as MutableState<String>), content = ComposableLambdas.cancelButtonContent)
      }
      2 -> {
        // remember keys the click lambda on the handler, so it is built again only when the
        // handler changes. The button turns on once the text reaches four characters: "123" leaves
        // it off and "1234" turns it on, the same as in kind 5.
        Button(
          onClick = remember(first as PinInputHandler) { ActionLambda(11, first, second as MutableState<String>) },
          enabled = (second as MutableState<String>).value.length >= 4,
          colors = ButtonDefaults.buttonColors(containerColor = AppColors.emergencyButton),
          content = ComposableLambdas.unlockButtonContent
        )
      }
      // Kind 3 draws only the question text, built from the child's display name and the mode
      // string.
      3 -> {
        val child = first as ChildProfile
        val mode = second as String
        Text(text = "Mở khóa máy của ${child.displayName} trong $mode?", fontSize = 15.sp)
      }
      4 -> {
        Button(
          onClick = remember(first as ChildProfileActionLambda) { ActionLambda(16, first, second as MutableState<String>) },
          shape = RoundedCornerShape(10.dp),
          colors = ButtonDefaults.buttonColors(containerColor = AppColors.unlockButton),
          content = ComposableSlotsThird.unlockConfirmContent
        )
      }
      5 -> {
        Button(
          onClick = remember(first as ChildActionHandler) { ActionLambda(25, first, second as MutableState<String>) },
          enabled = (second as MutableState<String>).value.length >= 4,
          colors = ButtonDefaults.buttonColors(containerColor = AppColors.primaryDeviceButton),
          content = ComposableSlotsThird.primaryDeviceConfirmContent
        )
      }
    }
  }

  override fun invoke(p1: Any?, p2: Any?): Any {
    when (which) {
      else -> {
        val success = p1 as Boolean
        val err = p2 as String
        // The dashboard reloads only on success and before the callback runs; a failure goes
        // straight to the callback with its message.
        if (success) {
          (first as ParentControlViewModel).reloadDashboard()
        }
        (second as (Boolean, String?) -> Unit).invoke(success, err)
      }
    }
    return Unit
  }
}
