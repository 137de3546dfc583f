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

/** The child's learning history tab. */
@Composable
fun ChildLearnContent(vm: ChildViewModel, state: PairedHome, onFirst: ActivityAction, onSecond: ActivityAction) =
    ChildHistoryTab(state)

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

/** A child's card on the overview; the card's own actions run through the view model ([scope]). */
@Composable
fun childProfileCard(
    profile: ChildProfile,
    profiles: ArrayList<ChildProfile>,
    selectedId: () -> Unit,
    onSelect: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    onDelete: () -> Unit,
    colors: () -> Unit,
    textStyle: () -> Unit,
    shape: () -> Unit,
    icon: () -> Unit,
    onEdit: () -> Unit,
    onDismiss: (ChildProfile) -> Unit,
    scope: ParentControlViewModel,
) = ChildCard(profile, scope)
