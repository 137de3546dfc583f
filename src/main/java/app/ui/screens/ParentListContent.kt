/*
 * Adds one lazy-list item for each element of items, with no stable keys. Helper objects built
 * from the same list supply each item's content type and content.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope

class ParentListContent(
    val items: List<Any>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val list = items
        scope.items(
            count = list.size,
            key = null,
            contentType = ListItemContentType(list, 0),
            itemContent = LazyListItemContent(list, 1),
        )
    }
}
