package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

@Composable
fun QcLessonRow(
    title: String,
    subtitle: String,
    selected: Boolean,
    enabled: Boolean = false,
    onClick: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = if (selected) AppColors.SelectedBackground else Color.Transparent,
    ) {
        SelectableItemRow(selected, enabled, title, subtitle)
    }
}

/** A lesson row of a lesson list: its title and details, selected or not. */
@Composable
fun lessonRow(title: String, desc: String, selected: Boolean, enabled: Boolean = true, onClick: () -> Unit) =
    QcLessonRow(title, desc, selected, enabled, onClick)
