package app.ui.screens

import androidx.compose.foundation.ScrollState

suspend fun ScrollResetCoroutine(state: ScrollState) {
    // Jumps to the top at once, with no animation, and must be called from a coroutine.
    state.scrollTo(0)
}
