package app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

/** The parent lock's PIN check ended (kind 2): loading stops and the message, if any, shows. */
class StatusUpdateLambda(
    private val loading: MutableState<Boolean>,
    private val message: MutableState<String?>,
    private val kind: Int,
) : (Boolean, String?) -> Unit {
    override fun invoke(ok: Boolean, text: String?) {
        loading.value = false
        message.value = text
    }
}

/** A lesson could not be set (kind 1): its message shows as a toast. */
class SaveLessonCallback(private val context: Context, private val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
