package app.ui.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.child.viewmodel.ParentControlViewModel
import app.ui.theme.AppColors

/**
 * The caseId selects the branch. owner and account are untyped and cast where they are used, so
 * each case needs specific runtime types or it throws ClassCastException.
 */
internal class ButtonActionLambda(
    private val caseId: Int,
    private val state: MutableState<Any?>,
    private val owner: Any?,
    private val account: Any?
) {
    @Composable
    operator fun invoke() {
        when (caseId) {
            0 -> {
                val shape = RoundedCornerShape(10.dp)
                // Keyed on owner only, so later changes to state or account alone do not rebuild
                // the click handler.
                val onClick = remember(owner) {
                    DeviceProtectionSectionContentOnClickLambda(
                        owner as Function1<Int, Unit>,
                        state,
                        account as MutableState<Any?>
                    )
                }
                val colors = ButtonDefaults.buttonColors(containerColor = AppColors.unpairButtonColor)
                Button(
                    onClick = onClick,
                    shape = shape,
                    colors = colors,
                    content = ChildScreensComposables.unpairButtonContent
                )
            }
            1 -> {
                val colors = ButtonDefaults.buttonColors(containerColor = AppColors.accountButtonColor)
                Button(
                    onClick = DeviceProtectionSectionContentOnClickLambda(
                        owner as ParentControlViewModel,
                        account as () -> Any,
                        state,
                        3
                    ),
                    colors = colors,
                    content = ParentScreensComposables.accountButtonContent
                )
            }
        }
    }

    /** The overview tab's "open the app-lock tab on a child": [childId] and [childName], then tab 2. */
    constructor(childId: MutableState<String>, childName: MutableState<String>, tab: MutableState<Int>) :
        this(-1, childId.retyped(), tab, childName)

    /**
     * This overload is not composable. owner must be a MutableState here, and it is passed to
     * set to 2 after both strings are stored.
     */
    operator fun invoke(childId: String, secondValue: String) {
        state.value = childId
        (account as MutableState<Any?>).value = secondValue
        (owner as MutableState<Any?>).value = 2
    }
}

/** The logout button's action (DispatchLambda kind 3): the session ends, then [actions] runs. */
internal fun DeviceProtectionSectionContentOnClickLambda(vm: ParentControlViewModel, actions: () -> Any, state: MutableState<Any?>, kind: Int): () -> Unit =
    DispatchLambda(vm, actions, state, kind)

/** The unpair button's action: [onConfirm] gets the index held in [state]; [dialog] closes. */
internal fun DeviceProtectionSectionContentOnClickLambda(onConfirm: (Int) -> Unit, state: MutableState<Any?>, dialog: MutableState<Any?>): () -> Unit =
    { (state.value as? Int)?.let(onConfirm); dialog.value = false }
