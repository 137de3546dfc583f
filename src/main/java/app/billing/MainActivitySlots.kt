package app.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.screens.ConfirmRelockLabel
import app.ui.screens.LockNowButtonLabel

// The slots of the main activity's lock confirmation: its title and its two buttons.
object MainActivitySingletons {
    val textButtonContent: @Composable RowScope.() -> Unit = { Text("Hủy") }
    val dialogTitle: @Composable () -> Unit = { ConfirmRelockLabel() }
}

object MainActivityComposables {
    val buttonContent: @Composable RowScope.() -> Unit = { LockNowButtonLabel() }
}
