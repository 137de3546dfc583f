package app.readonly;

import java.util.AbstractList;
import java.util.ListIterator;

import app.markers.CollectionMarker;

/**
 * A read-only list over get and getSize: its iterators are ReadOnlyListIterator and its views
 * ReadOnlySubList, which refuse changes.
 */
public abstract class ReadOnlyList extends AbstractList implements CollectionMarker {
    public static final Companion Companion = new Companion();

    /** The int argument is ignored. */
    public ReadOnlyList(int i) {}

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public ListIterator listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }

    @Override
    public java.util.List subList(int fromIndex, int toIndex) {
        return new ReadOnlySubList(this, fromIndex, toIndex);
    }

    /** The index checks of the read-only lists. */
    public static final class Companion {
        public void checkIndex(int index, int size) {
            if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }

        public void checkPosition(int index, int size) {
            if (index < 0 || index > size) throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }

        public void checkRange(int fromIndex, int toIndex, int size) {
            if (fromIndex < 0 || toIndex > size) throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
            if (fromIndex > toIndex) throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }
}
