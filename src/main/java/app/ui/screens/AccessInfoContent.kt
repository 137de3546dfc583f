/*
 * Declares a private composable that takes an AccessInfo value and a click callback.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import vn.ixvavo.app.data.model.AccessInfo

@Composable
private fun AccessInfoContent(accessInfo: AccessInfo, onClick: () -> Unit) {
}
