/*
 * Fills one lazy-list item with either a fixed text message or a progress spinner, picked by the
 * current value of the shared boolean state.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** Shows the empty-history message while the state is true, a progress spinner otherwise. */
class HistoryEmptyOrLoading(
    val isLoading: State<Boolean>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Reading the state's value during composition makes this item swap views whenever the
        // state changes.
        if (isLoading.value) {
            Text(
                "Con chưa làm bộ đề nào.",
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 24.dp),
                color = AppColors.TextSecondary,
                fontSize = 14.sp
            )
        } else {
            // Uses the same 24 dp vertical padding as the message.
            CircularProgressIndicator(modifier = Modifier.padding(horizontal = 0.dp, vertical = 24.dp))
        }
    }
}
