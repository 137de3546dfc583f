/*
 * Loads a picture the user picked into Compose state. The suspend lambda moves the work onto the
 * IO dispatcher, and decodeBitmap copies the content into a local file before decoding that file.
 */
package app.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class LoadBitmapLambda(
    private val context: Context,
    private val uri: Uri,
    private val file: File,
    private val bitmapState: MutableState<Bitmap?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap =
            withContext(Dispatchers.IO) {
                decodeBitmap(context, uri, file)
            }
        // A failed read or decode leaves the previously shown bitmap in place.
        if (bitmap != null) bitmapState.value = bitmap
    }
}

/** Copies the picked picture at [uri] into [file] and decodes it; null when it cannot be read or decoded. */
internal fun decodeBitmap(context: Context, uri: Uri, file: File): Bitmap? = runCatching {
    // The file is overwritten on each call; if the resolver returns no stream, nothing is copied
    // and whatever the file already holds is decoded.
    context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
    android.graphics.BitmapFactory.decodeFile(file.path)
}.getOrNull()
