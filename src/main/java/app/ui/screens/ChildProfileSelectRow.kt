/*
 * Draws one child profile as a padded row with an emoji and the display name on the left and a
 * radio button on the right. A shared nullable string state holds the id of the chosen profile, so
 * rows built with the same state act as one group. The top-level function turns a broader state
 * type into the type this class needs, then draws the row at once.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile

class ChildProfileSelectRow(
    val profile: ChildProfile,
    val state: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("👦", fontSize = 18.sp)
                Text(
                    text = profile.displayName,
                    color = AppColors.ProfileNameText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            // Selection is only an equality check of the shared state against this profile's id,
            // so each row sharing the state redraws when it changes; a tap passes the profile and
            // the state to SelectProfileAction.
            RadioButton(
                selected = state.value == profile.id,
                onClick = SelectProfileAction(profile, state, 1),
                colors = RadioButtonDefaults.colors(selectedColor = AppColors.RadioSelected),
            )
        }
    }
}

/** One selectable child row, drawn. */
@Composable
fun ChildProfileSelectRow(profile: ChildProfile, selectedId: MutableState<in String?>) = ChildProfileSelectRow(profile, selectedId.retyped<String?>())()
