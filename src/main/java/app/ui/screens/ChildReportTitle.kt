package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import vn.ixvavo.app.data.model.ChildProfile

/** Title of the report dialog for [child]. */
internal fun childReportTitle(child: ChildProfile): @Composable () -> Unit = {
    Text(
        text = "B\u00e1o C\u00e1o: " + child.displayName,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}
