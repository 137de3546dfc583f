/*
 * Renders the account tab label, bold only while the shared selected-tab state holds index 3.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

@Composable
fun AccountLabel(selectedTab: MutableState<Int>) = Text("Tài Khoản", fontWeight = if (selectedTab.value == 3) FontWeight.Bold else FontWeight.Normal)
