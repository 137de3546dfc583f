/*
 * Map interface tagged with MapMarker that also exposes the source object behind the map.
 */
package app.readonly;

import java.util.Map;

import app.markers.MapMarker;

public interface ReadOnlyMap extends Map, MapMarker {
    Object getSource();
}
