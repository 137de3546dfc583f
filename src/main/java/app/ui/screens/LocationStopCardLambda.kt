/*
 * Captures every argument that LocationStopCard needs at construction. On invoke it forwards them
 * unchanged and in the same order, so the card can be passed around as a callable object.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.maplibre.android.geometry.LatLng
import vn.ixvavo.app.data.model.LocationStopItem

class LocationStopCardLambda(
    private val location: LatLng,
    private val stops: List<LocationStopItem>,
    private val waypoints: List<LatLng>,
    private val stopItem: LocationStopItem,
    private val label: String,
    private val options: ViewModelActionHandler,
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke() {
        LocationStopCard(location, stops, waypoints, stopItem, label, options, modifier)
    }
}
