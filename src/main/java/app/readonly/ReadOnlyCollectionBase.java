/*
 * Abstract collection base, tagged with CollectionMarker, whose size comes only from the
 * subclass's getSize().
 */
package app.readonly;

import java.util.AbstractCollection;
import java.util.Collection;

import app.markers.CollectionMarker;

public abstract class ReadOnlyCollectionBase extends AbstractCollection implements Collection, CollectionMarker {
    public abstract int getSize();
    
    @Override
    public final int size() {
        return getSize();
    }
}
