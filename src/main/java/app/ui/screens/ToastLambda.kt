package app.ui.screens

import android.content.Context
import android.widget.Toast

// Shows an error message as a long toast.
fun errorToast(context: Context): (String) -> Unit = { err ->
    Toast.makeText(context, err, Toast.LENGTH_LONG).show()
}

// Shows an informational message as a long toast.
fun messageToast(context: Context): (String) -> Unit = { msg ->
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
}

// Shows an informational message as a short toast.
fun shortMessageToast(context: Context): (String) -> Unit = { msg ->
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
