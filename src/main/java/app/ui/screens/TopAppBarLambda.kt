package app.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import vn.ixvavo.app.data.model.ChildProfile

// Top bar of the parent's per-child screens: kind 0 is the location and journey screen, any other the screen time screen.
internal class TopAppBarLambda(
    private val childProfile: ChildProfile,
    private val onBack: () -> Unit,
    private val kind: Int,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Kind 0 pairs with back icon kind 11 and any other value with kind 12 of
        // DialogButtonLambda, so an unknown kind falls back to the screen time bar.
        when (kind) {
            0 ->
                TopAppBar(
                    title = { ParentLocationTopBarContent(childProfile) },
                    navigationIcon = { DialogButtonLambda(11, onBack).invoke() },
                )
            else ->
                TopAppBar(
                    title = { ParentScreenTimeTopBarContent(childProfile) },
                    navigationIcon = { DialogButtonLambda(12, onBack).invoke() },
                )
        }
    }
}
