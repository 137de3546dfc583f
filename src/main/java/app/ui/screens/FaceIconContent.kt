/*
 * Holds a face icon, tinted with the theme's icon color and without a content description, as a
 * composable lambda value private to this file.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Face
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

private val FaceIconContent: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Face,
        contentDescription = null,
        tint = AppColors.IconTint,
    )
}
