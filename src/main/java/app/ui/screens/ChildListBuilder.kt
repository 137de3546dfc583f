/*
 * Builds a lazy list's content: it adds one item for each child in the current list, and helper
 * objects made from that same list supply the content types and item bodies.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.data.model.ChildProfile

class ChildListBuilder(
    private val childrenState: State<List<ChildProfile>>,
    private val viewModel: ParentControlViewModel,
    private val expanded: Boolean
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The State is read when the list content is built, so the list in use is whichever one is
        // current at that time.
        val children = childrenState.value
        scope.items(
            count = children.size,
            key = null,
            contentType = LessonCodeMapper(children, 1),
            itemContent = ChildItemContent(children, viewModel, expanded)
        )
    }

}
