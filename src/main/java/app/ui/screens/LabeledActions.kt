package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The two label-and-action composables LabeledActionContent re-invokes.

/** A full-width text button: [label], running [action]. */
@Composable
fun LabeledActionRow(label: String, action: () -> Unit) =
    TextButton(onClick = action, modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) { Text(label) }

/** A list entry: [label], running [action] when tapped. */
@Composable
fun LabeledActionItem(label: String, action: () -> Unit) =
    ListItem(headlineContent = { Text(label) }, modifier = Modifier.clickable(onClick = action))
