/*
 * Shows a picture from a model string over a near-opaque black full-screen backdrop, with a round
 * close button at the top right. questionImagePreview hosts the content in a Dialog with the
 * platform default width turned off, so the backdrop can fill the window. A tap on the backdrop
 * and the close button both call the same onDismiss. The picture loads asynchronously, and its
 * loading slot and close icon come from ChildDialogTextButtonContent.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage

@Composable
private fun ImageZoomContent(onDismiss: () -> Unit, imageModel: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.92f))
            .clickable(onClick = { onDismiss() }),
        contentAlignment = Alignment.Center,
    ) {
        // Fit scales the whole picture, without cropping, into 95% of the width and 85% of the
        // height.
        SubcomposeAsyncImage(
            model = imageModel,
            contentDescription = "Xem ảnh phóng to",
            modifier = Modifier
                .fillMaxWidth(0.95f)
                .fillMaxHeight(0.85f),
            loading = ChildDialogTextButtonContent.imageLoading,
            contentScale = ContentScale.Fit,
        )
        // Declared after the image, so it draws on top of it, in the top-right corner and inset 20
        // dp.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(20.dp)
                .size(42.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.3f)),
            content = ChildDialogTextButtonContent.closeIcon,
        )
    }
}

/** A question's picture, full screen, until the child closes it. */
@Composable
internal fun questionImagePreview(url: String, onDismiss: () -> Unit) {
    androidx.compose.ui.window.Dialog(onDismiss, androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false)) {
        ImageZoomContent(onDismiss, url)
    }
}
