/*
 * Provides the bold 12 sp "Gỡ" text label for a remove button.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * It is declared on RowScope, so it can only be called inside a Row-style content slot, such as a
 * Material3 Button's content.
 */
@Composable
internal fun RowScope.RemoveButtonLabel() {
                        Text(
                                    "Gỡ",
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold
                                )
}
