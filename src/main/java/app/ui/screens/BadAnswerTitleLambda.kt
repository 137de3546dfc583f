/*
 * A Compose composable that draws a fixed bold 18sp title text, reached through one shared
 * instance.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class BadAnswerTitleLambda {
    @Composable
    operator fun invoke() {
        Text("Báo câu sai", fontWeight = FontWeight.Bold, fontSize = 18.sp)
    }

    companion object {
        /**
         * The class holds no state, so every caller can reuse this one instance.
         */
        val INSTANCE = BadAnswerTitleLambda()
    }
}
