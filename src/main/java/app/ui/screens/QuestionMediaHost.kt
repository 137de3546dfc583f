/*
 * Passes every argument, in the same order, to questionMediaView and adds no state or logic of its
 * own.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import vn.ixvavo.app.data.model.QuestionMedia

/**
 * Chuyển tiếp sang questionMediaView.
 */
@Composable
internal fun QuestionMediaHost(
    media: QuestionMedia,
    modifier: Modifier,
    isBusy: Boolean,
    providerKey: Int,
    onReset: () -> Unit,
    onSelect: (String) -> Unit,
    onPreview: (Any?) -> Unit
) {
    // The argument order must match questionMediaView's positional parameters.
    questionMediaView(
        media, modifier, isBusy, providerKey,
        onReset, onSelect, onPreview
    )
}
