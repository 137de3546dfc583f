/*
 * Shows a bold 18 sp heading confirming that a report was sent.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun ReportSentLabel() = Text("Đã gửi báo cáo", fontSize = 18.sp, fontWeight = FontWeight.Bold)
