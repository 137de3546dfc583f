/*
 * Abstract set base, tagged with SetMarker, that routes size() through getSize() and requires
 * subclasses to define add.
 */
package app.readonly;

import java.util.AbstractSet;
import java.util.Set;

import app.markers.SetMarker;

public abstract class ReadOnlySetBase extends AbstractSet implements Set, SetMarker {
    public ReadOnlySetBase() {}

    @Override
    public abstract boolean add(Object element);

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }

    /**
     * The int argument is ignored, so this behaves like the no-argument constructor.
     */
    public ReadOnlySetBase(int i) {}
}
