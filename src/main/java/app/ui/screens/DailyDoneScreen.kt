package app.ui.screens

import androidx.compose.runtime.Composable
import app.billing.ActivityAction

/**
 * Passes every argument by name to childDailyDoneScreen, unchanged.
 */
@Composable
fun DailyDoneScreen(message: String, target: Int, completed: Int, onDismiss: ActivityAction) = childDailyDoneScreen(message = message, target = target, completed = completed, onDismiss = onDismiss)
