package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Clears the flag five minutes after it was found set.
suspend fun resetFlagAfterDelay(flag: MutableState<Boolean>) {
    if (flag.value) {
        // 5 * 60 * 1000 = 300,000 ms. Cancellation during the wait leaves the flag true.
        delay(5 * 60 * 1000L)
        flag.value = false
    }
}
