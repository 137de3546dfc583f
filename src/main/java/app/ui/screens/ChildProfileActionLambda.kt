/*
 * Turns a child profile card action into a no-argument callback that dispatches on an integer
 * kind. Kind 0 launches a ChildRequestTask in the view model's scope, with an onDone callback
 * built from ChildMessageToast. Kind 1 sets the profile as the active child. Any other kind
 * records a timestamped QR-scan choice and shows a long toast.
 */
package app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import vn.ixvavo.app.data.model.ChildProfile
import app.child.viewmodel.LockDefaults
import app.child.viewmodel.ChildRequestTask
import app.child.viewmodel.ParentControlViewModel
import app.ui.components.ChildMessageToast

/**
 * Runs one of the child profile card's actions, chosen by [kind].
 */
class ChildProfileActionLambda(
    private val viewModel: ParentControlViewModel,
    private val profile: ChildProfile,
    private val context: Context,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val onDone = ChildMessageToast(8, context, profile)
                // The task runs in viewModelScope, so it is tied to the view model's lifetime
                // rather than to the composable that triggered it.
                viewModel.viewModelScope.launch(
                    block = ChildRequestTask(viewModel, profile.id, LockDefaults.ON_ERROR, onDone)
                )
            }
            1 -> viewModel.setActiveChildProfile(
                profile.id,
                ChildSelectionCallback(context, 2),
                ChildSelectionCallback(context, 3)
            )
            else -> {
                // Pairing the id with the current epoch millis gives a new, unequal value even
                // when the same child is chosen twice in a row.
                viewModel.qrScanChildState.value = Pair(profile.id, System.currentTimeMillis())
                Toast.makeText(context, "Đã chọn bé ${profile.displayName}. Hãy dùng máy con quét mã QR ở trên trong 10 phút.", Toast.LENGTH_LONG).show()
            }
        }
    }
}
