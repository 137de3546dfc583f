/*
 * Passes a child's location straight to the device status card inside its own private composable.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import vn.ixvavo.app.data.model.ChildLocationResponse

@Composable
private fun ChildLocationRecomposeWrapper(location: ChildLocationResponse) {
    LocationDeviceStatusCard(location)
}
