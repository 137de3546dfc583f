package app.ui.components

import android.content.Context
import android.widget.Toast
import vn.ixvavo.app.data.model.ChildProfile

/** The relock's outcome (kind 8): a toast naming the child. */
class ButtonLabelProvider(private val kind: Int, private val context: Context, private val profile: ChildProfile) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(context, "${profile.displayName}: $message", Toast.LENGTH_SHORT).show()
    }
}
