package app.ui.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.ParentControlViewModel
import app.storage.SecureStorage
import app.ui.theme.AppColors

/**
 * The first screen: the role tabs "Học Sinh" and "Phụ Huynh" over the child phone's
 * pairing or the parent's sign-in. Leaving the pairing screen opens the parent's tab unless this
 * phone is in child mode.
 */
@Composable
fun AuthScreen(parentVm: ParentControlViewModel, childVm: ChildViewModel) {
    val roleIdx = remember { mutableStateOf(0) }
    val childMode = childVm.storage.childMode.collectAsState()
    Column(Modifier.fillMaxSize().background(AppColors.ScreenBackground).padding(top = 12.dp)) {
        RoleSelectionContent(roleIdx)()
        AnimatedContent(roleIdx.value, label = "role") { ContentLambda(childVm, childMode, parentVm, roleIdx, 0)(this, it) }
    }
}

/** The accessibility disclosure, in the form the activity's router calls it. */
@Composable
@JvmName("AccessibilityDisclosureDialogActions")
fun AccessibilityDisclosureDialog(storage: SecureStorage, onAcknowledge: () -> Any, onCancel: () -> Any) =
    AccessibilityDisclosureDialog(storage, onConfirm = { onAcknowledge() }, onDismiss = { onCancel() })
