/*
 * Click handler that writes into a shared state either the profile's id, for variants 0 and 1, or
 * the whole profile, for any other variant.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import vn.ixvavo.app.data.model.ChildProfile

class SelectProfileAction(
    val profile: ChildProfile,
    state: MutableState<*>,
    val variant: Int
) : () -> Unit {
    /**
     * The cast is unchecked, so nothing here confirms that the state's type matches an id or a
     * profile.
     */
    @Suppress("UNCHECKED_CAST")
    val state = state as MutableState<Any?>

    override fun invoke() {
        when (variant) {
            0, 1 -> {
                val id = profile.id
                state.value = id
                return Unit
            }

            2 -> {
                state.value = profile
                return Unit
            }

            else -> {
                state.value = profile
                return Unit
            }
        }
    }
}
