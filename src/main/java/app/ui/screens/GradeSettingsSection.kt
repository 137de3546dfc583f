/*
 * Shows a grade picker: an outlined button whose label comes from gradeState, and a dropdown whose
 * visibility is read from the shared menuExpanded state. Below them, a note appears when the
 * selected grade no longer matches the saved profile.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.data.model.ChildProfile

@Composable
fun ColumnScope.GradeSettingsSection(
    profile: ChildProfile,
    menuExpanded: MutableState<Boolean>,
    gradeState: MutableIntState,
    viewModel: ParentControlViewModel
) {
    Box {
        OutlinedButton(
            onClick = remember { StateResetLambda(27, menuExpanded) },
            shape = RoundedCornerShape(10.dp),
            border = BorderStroke(1.dp, AppColors.OutlineBorder)
        ) { GradeButtonContent(gradeState) }
        DropdownMenu(
            expanded = menuExpanded.value,
            onDismissRequest = remember { StateResetLambda(28, menuExpanded) }
        ) { BottomBarContent(gradeState, viewModel, menuExpanded) }
    }
    // The note shows only while the two grades differ. For example, profile grade 3 with
    // gradeState 5 reads that the profile is grade 3 and saving will move it to grade 5.
    if (gradeState.intValue != profile.grade) {
        Spacer(Modifier.height(4.dp))
        Text(
            "Hồ sơ của con đang là lớp ${profile.grade}; khi lưu sẽ chuyển sang lớp ${gradeState.intValue}.",
            fontSize = 11.sp,
            color = AppColors.NoteText
        )
    }
}
