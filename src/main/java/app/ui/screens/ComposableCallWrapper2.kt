package app.ui.screens

import androidx.compose.runtime.Composable
import app.billing.ActivityAction

/**
 * Passes every argument by name to childDailyDoneScreen, unchanged.
 */
@Composable
fun ComposableCallWrapper2(title: String, startIndex: Int, endIndex: Int, content: ActivityAction) = childDailyDoneScreen(message = title, target = startIndex, completed = endIndex, onDismiss = content)
