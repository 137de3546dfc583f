/*
 * Shows a quiz question's picture. questionMediaUrl turns a relative path into an absolute one on
 * the API host, questionMediaView loads it with coil's SubcomposeAsyncImage, and
 * QuestionMediaErrorView takes the picture's place when loading fails. The retry button bumps a
 * remembered attempt counter that keys the image, which makes Compose discard it and load again.
 * revealedQuestionMediaView reuses the same view with no busy state and no-op callbacks.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import vn.ixvavo.app.data.model.QuestionMedia

@Composable
private fun QuestionMediaErrorView(onRetry: () -> Unit) {
    // The first 12dp padding sits outside the rounded background and border, and the second 14dp
    // sits inside them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .background(AppColors.ErrorBackground, RoundedCornerShape(12.dp))
            .border(1.dp, AppColors.ErrorBorder, RoundedCornerShape(12.dp))
            .padding(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Icon(Icons.Default.Warning, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.WarningIcon)
            Text(
                text = "Không tải được hình. Con có thể bấm Thử lại hoặc làm câu tiếp theo.",
                color = AppColors.ErrorText,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
        // A fixed 32dp height with no vertical padding keeps the retry button compact inside the
        // card.
        OutlinedButton(
            onClick = { onRetry() },
            modifier = Modifier.height(32.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.ErrorText),
            border = BorderStroke(1.dp, AppColors.ErrorButtonBorder),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
            content = ChildDialogTextButtonContent.retryButtonContent,
        )
    }
}

/** The picture of a question; a relative path is served by the backend's host. */
internal fun questionMediaUrl(url: String): String =
    if (url.startsWith("http")) url
    else api.ApiConfig.baseUrl.removeSuffix("/api").removeSuffix("/") + if (url.startsWith("/")) url else "/$url"

/**
 * A question's picture (coil), with the error card and its retry; a tap while not [busy] asks for
 * the full-screen preview.
 */
@Composable
fun questionMediaView(
    media: QuestionMedia,
    modifier: Modifier,
    busy: Boolean,
    key: Int,
    onReset: () -> Unit,
    onSelect: (String) -> Unit,
    onPreview: (String?) -> Unit,
) {
    val url = androidx.compose.runtime.remember(media.url) { questionMediaUrl(media.url) }
    // Counts retries; it is remembered at this call site, so the count survives recomposition.
    val attempt = androidx.compose.runtime.remember { androidx.compose.runtime.mutableIntStateOf(0) }
    // Changing either the attempt count or the caller's key disposes the image and starts a fresh
    // load; without this, a retry would leave the failed image in place.
    androidx.compose.runtime.key(attempt.intValue, key) {
        // A blank alt gives no content description. The preview tap is disabled while busy, and it
        // hands over the resolved URL rather than media.url.
        coil.compose.SubcomposeAsyncImage(
            model = url,
            contentDescription = media.alt.ifBlank { null },
            modifier = modifier.fillMaxWidth().heightIn(max = 260.dp).clickable(enabled = !busy) { onPreview(url) },
            loading = ChildDialogTextButtonContent.imageLoading,
            error = { QuestionMediaErrorView { attempt.intValue++ } },
            contentScale = androidx.compose.ui.layout.ContentScale.Fit,
        )
    }
}

/** A revealed question's picture on the result screen. */
@Composable
fun revealedQuestionMediaView(media: QuestionMedia, onImageClick: (String?) -> Unit) =
    questionMediaView(media, Modifier, false, 0, {}, {}, onImageClick)
