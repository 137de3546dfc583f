/*
 * Shows a parent the list of recorded protection events in a column no taller than 420 dp. An
 * empty list gets a centered check icon with a short message. Otherwise a LazyColumn is built and
 * ParentListContent is invoked on its scope to add the rows. Events are taken as List<Any> and
 * passed through unchanged.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * The list is read as given and is not observed, so the caller must supply a new list to update
 * the view.
 */
class DeviceProtectionEventsContent(
    private val events: List<Any>
) {

    @Composable
    operator fun invoke() {
        // heightIn(max = 420.dp) gives the nested LazyColumn a bounded height. A lazy list cannot
        // measure under an unbounded vertical constraint.
        Column(modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp), verticalArrangement = Arrangement.Top) {
            if (events.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // contentDescription is null because the message text below carries the
                        // meaning for accessibility.
                        Icon(
                            imageVector = Icons.Default.CheckCircleOutline,
                            contentDescription = null,
                            modifier = Modifier.size(36.dp),
                            tint = AppColors.Primary
                        )
                        Text(
                            text = "Chưa ghi nhận sự kiện bất thường nào.",
                            color = AppColors.TextSecondary,
                            fontSize = 13.sp
                        )
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Passing this, the LazyListScope receiver, lets ParentListContent add items
                    // directly. The 8 dp spacing then applies between those items.
                    ParentListContent(events).invoke(this)
                }
            }
        }
    }
}
