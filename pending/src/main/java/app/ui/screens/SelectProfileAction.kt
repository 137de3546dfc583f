package app.ui.screens

import androidx.compose.runtime.MutableState
import vn.ixvavo.app.data.model.ChildProfile
import java.util.TimeZone

class SelectProfileAction(
    val profile: ChildProfile,
    val state: MutableState<Any?>,
    val variant: Int
) : () -> Any? {
    /**
     * Variants 0 and 1 store only profile.id, later variants the whole profile, so readers of
     * state must handle either type.
     */
    override fun invoke(): Any? {
        when (variant) {
            0, 1 -> {
                val id = profile.id
                // Reads the shared time zone; the value is not used.
                val zone: TimeZone = timeZone
                state.value = id
                return Unit
            }

            2 -> {
                val zone: TimeZone = timeZone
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
