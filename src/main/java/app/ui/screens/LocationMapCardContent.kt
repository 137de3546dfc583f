/*
 * Puts the live map on a card. LocationMapCard wraps a Card around LocationMapCardContent, which
 * stacks a bold title, an 8 dp gap and the map view. The center, locations, route points and map
 * handler go straight through to the map view. Only the child's display name and the current value
 * of selectedStop are taken from the wider inputs. Reading selectedStop.value during composition
 * means that choosing another stop recomposes the card and hands the new stop to the map.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.LocationStopItem
import org.maplibre.android.geometry.LatLng

private class LocationMapCardContent(private val center: LatLng, private val locations: List<Any>, private val routePoints: List<Any>, private val child: ChildProfile, private val mapState: ViewModelActionHandler, private val selectedStop: MutableState<LocationStopItem?>) {

    /**
     * It is declared as a ColumnScope extension so that it can be called inside the Card's content
     * lambda through with(...).
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.Top) {
            Text("Bản Đồ Trực Tiếp (Goong Map)", fontWeight = FontWeight.Bold, fontSize = 15.sp)
            Spacer(modifier = Modifier.height(8.dp))
            GoongMapView(center = center, locations = locations, routePoints = routePoints, selectedStop = selectedStop.value, childName = child.displayName, mapState = mapState, modifier = Modifier.fillMaxWidth().height(240.dp).padding(12.dp))
        }
    }
}

/** The location screen's map, on a card. */
@Composable
fun LocationMapCard(center: LatLng, locations: List<Any>, routePoints: List<Any>, child: ChildProfile, mapState: ViewModelActionHandler, selectedStop: MutableState<LocationStopItem?>) =
    Card { with(LocationMapCardContent(center, locations, routePoints, child, mapState, selectedStop)) { invoke() } }
