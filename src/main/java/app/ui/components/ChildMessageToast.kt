package app.ui.components

import android.content.Context
import android.widget.Toast
import vn.ixvavo.app.data.model.QuizQuestion
import vn.ixvavo.app.data.model.ChildProfile

/**
 * A message's outcome: the relock's (kind 8) is a toast naming the child. A quiz item's (kind 11,
 * built only by OutlinedButtonLabel's factory, which nothing calls) names no child and shows nothing.
 */
class ChildMessageToast private constructor(private val kind: Int, private val context: Context?, private val name: String?) : (String) -> Unit {
    constructor(kind: Int, context: Context, profile: ChildProfile) : this(kind, context, profile.displayName)

    constructor(kind: Int, source: QuizQuestion, value: Any?) : this(kind, null, null)

    override fun invoke(message: String) {
        context?.let { Toast.makeText(it, "$name: $message", Toast.LENGTH_SHORT).show() }
    }
}
