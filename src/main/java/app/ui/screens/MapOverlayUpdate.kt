/*
 * Redraws the child's location map from scratch when run as a suspend block; with no map in
 * mapState it does nothing. It clears the map, draws the route, one marker per stop and a marker
 * for the current position, and feeds every drawn point into one bounds builder. hasAnything
 * records whether something was drawn. The camera then goes to the selected stop if there is one,
 * and otherwise frames what was drawn.
 */
package app.ui.screens

import android.graphics.Color
import kotlinx.coroutines.CoroutineScope
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.annotations.PolylineOptions
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import vn.ixvavo.app.data.model.LocationStopItem

class MapOverlayUpdate(
    private val routePoints: List<LatLng>,
    private val stopItems: List<LocationStopItem>,
    private val currentLocation: LatLng?,
    private val context: android.content.Context,
    private val childName: String,
    private val selectedStop: LocationStopItem?,
    private val mapState: androidx.compose.runtime.MutableState<MapLibreMap?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val map = mapState.value ?: return
        // Every run re-adds all annotations, so clearing first keeps the ones from an earlier run
        // from piling up.
        map.clear()
        
        val boundsBuilder = LatLngBounds.Builder()
        var hasAnything = false
        
        // A single route point draws no line and is left out of both the bounds and hasAnything.
        if (routePoints.size > 1) {
            map.addPolyline(
                PolylineOptions()
                    .addAll(routePoints)
                    .color(Color.parseColor("#4F46E5"))
                    .width(5f)
            )
            for (p in routePoints) boundsBuilder.include(p)
            hasAnything = true
        }
        
        stopItems.forEach { stop ->
            val pos = LatLng(stop.latitude, stop.longitude)
            boundsBuilder.include(pos)
            
            // If the icon can't be built, the marker keeps the map's default icon rather than the
            // stop being dropped.
            val icon = try { createNumberedIcon(context, stop.stopIndex) } catch (e: Exception) { null }
            val markerOptions = MarkerOptions()
                .position(pos)
                .setTitle("Điểm dừng #${stop.stopIndex} (${stop.durationMinutes} phút)")
                .setSnippet(stop.address ?: "Tọa độ: ${stop.latitude}, ${stop.longitude}")
            if (icon != null) markerOptions.setIcon(icon)
            map.addMarker(markerOptions)
            hasAnything = true
        }
        
        val currentPos = currentLocation
        if (currentPos != null) {
            boundsBuilder.include(currentPos)
            val redPin = try { createRedPinIcon(context) } catch (e: Exception) { null }
            val markerOptions = MarkerOptions()
                .position(currentPos)
                .setTitle("Vị trí hiện tại của $childName")
                .setSnippet("Tọa độ: ${currentPos.latitude}, ${currentPos.longitude}")
            if (redPin != null) markerOptions.setIcon(redPin)
            map.addMarker(markerOptions)
            hasAnything = true
        }

        // Move Camera
        val target = selectedStop
        // A selected stop takes priority over framing: the camera zooms to 16 on it even when
        // nothing else was drawn.
        if (target != null) {
            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(target.latitude, target.longitude),
                    16.0
                )
            )
        } else if (hasAnything) {
            try {
                // A lone current position gives bounds of one point, so the camera zooms to 15 on
                // it instead.
                if (currentPos != null && routePoints.isEmpty() && stopItems.isEmpty()) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPos, 15.0))
                } else {
                    // The padding of 80 keeps the outermost markers away from the map's edges.
                    map.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 80)
                    )
                }
            } catch (e: Exception) {
                // If building or applying the bounds fails, the camera falls back to the current
                // position. With no position, the camera stays where it was.
                currentPos?.let { map.animateCamera(CameraUpdateFactory.newLatLngZoom(it, 15.0)) }
            }
        }
    }
}
