/*
 * Draws the filled delete icon in the theme's delete tint, with a content description for
 * accessibility services.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

@Composable
fun DeleteIconContent() = Icon(Icons.Default.Delete, "Xóa bé", tint = AppColors.DeleteTint)
