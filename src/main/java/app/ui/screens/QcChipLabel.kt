/*
 * Draws a chip's text label. When selected it is bold and uses the chip's selected text color;
 * otherwise it is medium weight and uses the unselected color.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * The public QcChipLabel function below takes selected first and label second. It builds this
 * class and invokes it at once.
 */
private class QcChipLabel(private val label: String, private val selected: Boolean) {

    @Composable
    operator fun invoke() {
        val labelWeight = if (this.selected) FontWeight.Bold else FontWeight.Medium
        val labelColor = if (this.selected) AppColors.ChipSelectedText else AppColors.ChipUnselectedText
        Text(modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp), text = this.label, color = labelColor, fontSize = 12.sp, fontWeight = labelWeight)
    }
}

/** The chip's label, as the chip calls it. */
@Composable
fun QcChipLabel(selected: Boolean, label: String) = QcChipLabel(label, selected)()
