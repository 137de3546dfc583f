/*
 * Renders a parent-facing card that asks which lesson the child has reached, with a header and a
 * right-aligned row of two actions. The header pairs an emoji with a title and, only when a child
 * name is given, a subtitle built from the profile's display name. The refresh button hands off to
 * the view model's refresh, while the select button publishes the given profile through the shared
 * mutable state, so whoever owns that state decides what selecting it does.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.child.viewmodel.ParentControlViewModel
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile

@Composable
fun CurrentLessonContent(
    childName: String,
    profile: ChildProfile,
    onLessonSelect: ParentControlViewModel,
    context: Context,
    state: MutableState<ChildProfile?>
) {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            androidx.compose.material3.Text("📚", fontSize = 20.sp)
            // The weight gives this column all the width left after the emoji and the 8 dp gap, so
            // a long title wraps inside it instead of squeezing the emoji.
            Column(modifier = Modifier.weight(1f)) {
                androidx.compose.material3.Text(
                    "Con đang học tới bài nào?",
                    color = AppColors.TitleText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                // An empty name hides the subtitle entirely; otherwise it reads display name,
                // colon, name, so displayName "Parent" with childName "Kid" shows "Parent: Kid".
                if (childName.isNotEmpty()) {
                    androidx.compose.material3.Text(
                        "${profile.displayName}: $childName",
                        color = AppColors.SubtitleText,
                        fontSize = 12.sp
                    )
                }
            }
        }
        // Arrangement.End packs both buttons against the right edge; this row has no spacedBy, so
        // the fixed spacer between the buttons supplies their gap.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            // Refresh only calls the view model and changes nothing in this card, so refreshed
            // data can reach it only through its parameters.
            OutlinedButton(
                onClick = { onLessonSelect.refresh() },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.OutlinedButtonContent),
                border = BorderStroke(1.dp, AppColors.OutlinedButtonBorder),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
            ) {
                // With a null description, screen readers skip the icon and the label beside it
                // names the button.
                Icon(Icons.Default.Refresh, contentDescription = null, modifier = Modifier.size(14.dp))
                Spacer(Modifier.width(6.dp))
                androidx.compose.material3.Text("Làm mới", fontSize = 12.sp)
            }
            Spacer(Modifier.width(8.dp))
            // Assigning the profile to the shared state is the whole selection; each press writes
            // the same profile passed in.
            Button(
                onClick = { state.value = profile },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.PrimaryButton),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
            ) {
                androidx.compose.material3.Text("Chọn bài hiện tại", fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
