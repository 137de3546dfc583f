/*
 * Shows the Material History icon, with a fixed content description for accessibility services.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun HistoryIconComposable() = Icon(imageVector = Icons.Default.History, contentDescription = "Lịch Sử")
