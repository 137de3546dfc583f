/*
 * Once the map is ready, loads a remote style JSON and passes the map, the store and the map state
 * to MapStyleLoadedListener, which handles the loaded style.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback

class MapStyleLoader(
    @JvmField val store: ViewModelActionHandler,
    @JvmField val map: MutableState<MapLibreMap?>
) : OnMapReadyCallback {
    override fun onMapReady(mapLibreMap: MapLibreMap) {
        mapLibreMap.setStyle(
            "https://tiles.goong.io/assets/goong_map_web.json?api_key=YOUR_API_KEY",
            MapStyleLoadedListener(mapLibreMap, store, map)
        )
    }
}
