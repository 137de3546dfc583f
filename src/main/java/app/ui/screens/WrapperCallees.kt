package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.billing.ActivityAction
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.PairedHome
import app.child.viewmodel.ParentControlViewModel
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile

// The composables the restart-scope wrappers call, under the names and argument lists they record;
// each forwards to the piece that draws it.

/** The children the parent lock lists, as the dashboard's wrapper types them. */
typealias AppUnlockRequest = ChildProfile

/** The parent lock as the dashboard's wrapper names its arguments. */
@Composable
fun parentLockScreen(viewModel: ParentControlViewModel, requests: List<AppUnlockRequest>, onPremium: ActivityAction, onLogout: ActivityAction) =
    parentLockScreen(vm = viewModel, children = requests, onChildChange = onPremium, onUnlock = onLogout)

/** The day's end as its wrapper names the arguments: the message, the target, the done count and the dismiss. */
@Composable
fun childDailyDoneScreen(title: String, startIndex: Int, endIndex: Int, content: ActivityAction) =
    childDailyDoneScreen(message = title, target = startIndex, completed = endIndex, onDismiss = content)

/** The child's home tab, with the view model first. */
@Composable
fun ChildHomeContent(content: ChildViewModel, state: PairedHome, onFirst: ActivityAction, onSecond: ActivityAction) =
    ChildHomeTab(state, content, onFirst, onSecond)

/** The child's learning history tab. */
@Composable
fun ChildLearnContent(content: ChildViewModel, state: PairedHome, onFirst: ActivityAction, onSecond: ActivityAction) =
    ChildHistoryTab(state)

@Composable
fun VipBenefitItem(label: String) = vipBenefitItem(label)

/** A child's round badge: the first letter of [label]. */
@Composable
fun ChildAvatar(label: String) =
    Box(Modifier.size(36.dp).background(AppColors.SurfaceAccent, CircleShape), Alignment.Center) {
        Text(label.take(1).uppercase(), color = AppColors.Primary, fontWeight = FontWeight.Bold)
    }

/** A statistic in a card; [tint] is the icon colour's packed value. */
@Composable
fun statCard(title: String, subtitle: String, icon: ImageVector, tint: Long, modifier: Modifier) =
    Card(modifier) { StatCardContent(icon, Color(tint.toULong()), title, subtitle)() }

// The child card's callbacks as its row wrapper types them.
typealias ProfileSelectionContent = () -> Unit
typealias ProfileCardCallback = () -> Unit
typealias ProfileFieldCallback = () -> Unit
typealias ProfileIconCallback = () -> Unit

/** A child's card on the overview; the card's own actions run through the view model ([scope]). */
@Composable
fun childProfileCard(
    profile: ChildProfile,
    profiles: ArrayList<ChildProfile>,
    selectedId: ProfileSelectionContent,
    onSelect: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    onDelete: () -> Unit,
    colors: ProfileCardCallback,
    textStyle: ProfileFieldCallback,
    shape: ProfileFieldCallback,
    icon: ProfileIconCallback,
    onEdit: ProfileCardCallback,
    onDismiss: (ChildProfile) -> Unit,
    scope: ParentControlViewModel,
) = ChildCard(profile, scope)
