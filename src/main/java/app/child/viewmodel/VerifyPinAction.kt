package app.child.viewmodel

import androidx.core.content.edit
import app.storage.SecureStorage
import kotlinx.coroutines.CoroutineScope
import vn.ixvavo.app.data.model.VerifyPinResponse

/**
 * Verifies the parent PIN. On a valid PIN it stamps a 5-minute parent-
 * maintenance window and calls [onSuccess]; otherwise the message is passed
 * to [onError].
 */
class VerifyPinAction(
    private val viewModel: ChildViewModel,
    private val childId: String,
    private val pin: String,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /** The launchable form: a coroutine started with this block runs the check. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Only a response with valid set reaches onSuccess. A rejected PIN and a failed call both end
     * in onError.
     */
    suspend operator fun invoke() {
        viewModel.repository.verifyParentPin(childId, pin, null).fold(
            onSuccess = { response: VerifyPinResponse ->
                if (response.valid) {
                    (viewModel.storage as? SecureStorage)?.let { storage ->
                        // 5 minutes
                        val expireAt = storage.getServerTimeMillis() + 300_000L
                        // The window is written only when storage is a SecureStorage, but a valid
                        // PIN still reaches onSuccess either way.
                        storage.prefs.edit { putLong("parent_maintenance_until", expireAt) }
                    }
                    onSuccess.invoke()
                } else {
                    // A blank server message counts as missing and gets the fixed fallback text.
                    onError(response.message?.takeIf { it.isNotBlank() } ?: "Mã PIN không đúng. Vui lòng thử lại.")
                }
            },
            onFailure = { error -> onError(error.message ?: "Lỗi xác thực mã PIN.") },
        )
    }
}
