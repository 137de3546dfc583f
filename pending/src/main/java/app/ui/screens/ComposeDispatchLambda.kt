package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import biometric.BiometricCapability

/**
 * The constructor used sets `kind`, and `invoke` casts `content` to match: a String for kind 0, a
 * function for kind 1.
 */
class ComposeDispatchLambda : (Composer, Int) -> Unit {
    val changedFlags: Int
    val kind: Int
    val flag: Boolean
    val content: Any

    constructor(changedFlags: Int, content: String, flag: Boolean) {
        this.kind = 0
        this.content = content
        this.flag = flag
        this.changedFlags = changedFlags
    }

    constructor(flag: Boolean, content: () -> Unit, changedFlags: Int) {
        this.kind = 1
        this.flag = flag
        this.content = content
        this.changedFlags = changedFlags
    }

    /**
     * The incoming int is ignored. The stored flags, with bit 1 set, are passed on instead.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        when (kind) {
            0 -> {
                val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
                LocationInfoNote(content as String, flag, composer, updateChangedFlags)
            }
            else -> {
                val i = changedFlags or 1
                @Suppress("UNCHECKED_CAST")
                BiometricCapability.Show(flag, content as () -> Unit, composer, i)
            }
        }
    }
}
