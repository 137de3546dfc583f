/*
 * Draws the loading slot of a Coil SubcomposeAsyncImage: a full-width box, 180 dp tall, filled
 * with the card background behind 12 dp rounded corners, with a 28 dp accent-colored spinner in
 * its center. Neither parameter is read, so every loading state looks the same.
 */
package app.ui.screens

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

// Placeholder for an async image: a rounded full-width box with a small spinner in its center.
object LoadingBoxLambda {

    @Composable
    operator fun invoke(scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Loading) {
        // The shape only bounds the drawn background and does not clip the box's children.
        val modifier = Modifier
            .fillMaxWidth()
            .height(180.dp)
            .background(AppColors.CardBackground, RoundedCornerShape(12.dp))
        val center = Alignment.Center
        Box(
            modifier = modifier,
            contentAlignment = center
        ) {
            val spinnerSize = 28.dp
            // No progress value is passed, so the spinner is the indeterminate kind and keeps
            // turning until the slot is replaced.
            CircularProgressIndicator(
                modifier = Modifier.size(spinnerSize),
                color = AppColors.Accent,
                strokeWidth = 2.5.dp
            )
        }
    }
}
