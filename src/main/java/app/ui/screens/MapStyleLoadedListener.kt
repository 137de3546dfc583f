/*
 * Bridges MapLibre's style-loaded callback into Compose state and a follow-up action.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style

class MapStyleLoadedListener(private val mapInstance: MapLibreMap, private val onLoaded: ViewModelActionHandler, private val mapInstanceState: MutableState<MapLibreMap?>) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        // This is set before onLoaded runs, so that action and any reader of mapInstanceState
        // already see the map.
        mapInstanceState.value = mapInstance
        onLoaded.invoke()
    }
}
