/*
 * Draws a two-tile role picker whose choice lives in the MutableState passed in: index 0 is the
 * student tile and 1 the parent tile. Tapping a tile writes its index. Because every background,
 * tint and text color below reads roleIdx.value, Compose recomposes both tiles on each change. The
 * picked tile shows its gradient with white content, and the other turns transparent with
 * inactive-colored content. Any other value leaves both tiles unselected.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FamilyRestroom
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * The caller owns roleIdx and reads the choice from it; this class only writes 0 or 1 on tap and
 * never resets it.
 */
class RoleSelectionContent(private val roleIdx: MutableState<Int>) {
    /**
     * Called like a function, for example RoleSelectionContent(state)(), from inside another
     * composable.
     */
    @Composable
    operator fun invoke() {
        // Both tiles take weight 1f, so after the 4dp padding and 8dp gap they split the remaining
        // width equally.
        Row(Modifier.fillMaxWidth().padding(4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Student
            Box(
                Modifier
                    .weight(1f)
                    .height(48.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(
                        if (roleIdx.value == 0) AppColors.StudentGradient
                        else Brush.linearGradient(
                            listOf(
                                Color.Transparent,
                                Color.Transparent
                            )
                        )
                    )
                    .clickable { roleIdx.value = 0 },
                Alignment.Center
            ) {
                Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    // Icon and label use the same selection test, so they switch color together.
                    Icon(
                        Icons.Default.School,
                        null,
                        modifier = Modifier.size(20.dp),
                        tint = if (roleIdx.value == 0) Color.White else AppColors.InactiveContent
                    )
                    Spacer(Modifier.width(8.dp))
                    // With roleIdx.value == 0 this text is white on the student gradient; with any
                    // other value it uses AppColors.InactiveContent over a transparent background.
                    Text("Học Sinh", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = if (roleIdx.value == 0) Color.White else AppColors.InactiveContent)
                }
            }
            // Parent
            Box(
                Modifier
                    .weight(1f)
                    .height(48.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(
                        if (roleIdx.value == 1) AppColors.ParentGradient
                        else Brush.linearGradient(
                            listOf(
                                Color.Transparent,
                                Color.Transparent
                            )
                        )
                    )
                    .clickable { roleIdx.value = 1 },
                Alignment.Center
            ) {
                Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    // Same layout as the student tile; only the icon, label, gradient and the
                    // index checked (1) differ.
                    Icon(
                        Icons.Default.FamilyRestroom,
                        null,
                        modifier = Modifier.size(20.dp),
                        tint = if (roleIdx.value == 1) Color.White else AppColors.InactiveContent
                    )
                    Spacer(Modifier.width(8.dp))
                    // The tint and text color must test the same index as this tile's background,
                    // or a selected tile would show inactive-colored content on its gradient.
                    Text("Phụ Huynh", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = if (roleIdx.value == 1) Color.White else AppColors.InactiveContent)
                }
            }
        }
    }
}
