/*
 * Compose disposable-effect result that, when disposed, detaches a view lifecycle observer from
 * its owner. It then drives the MapView through pause, stop and destroy, in that order.
 */
package app.ui.screens;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleOwner;

import org.maplibre.android.maps.MapView;

public final class MapLifecycleEffect implements DisposableEffectResult{
     public final LifecycleOwner lifecycleOwner;
    public final  ViewLifecycleObserver observer;
    public final   MapView mapView;

    public MapLifecycleEffect(LifecycleOwner lifecycleOwner, ViewLifecycleObserver observer, MapView mapView) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
        this.mapView = mapView;
    }

    @Override
    public void dispose() {
        final MapView mapViewValue = mapView;
        // The observer is removed first, so it sees no lifecycle events while the map is being
        // torn down here.
        lifecycleOwner.getLifecycle().removeObserver(observer);
        // An exception from onPause skips onStop and onDestroy, and none of them propagates out of
        // dispose.
        try {
            mapViewValue.onPause();
            mapViewValue.onStop();
            mapViewValue.onDestroy();
        } catch (Exception e) {
            // Ignore
        }
    }
}
