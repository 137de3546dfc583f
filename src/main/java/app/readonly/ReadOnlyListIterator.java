/*
 * Provides a bidirectional iterator over a ReadOnlyList that starts at a checked position and
 * rejects add and set. It moves backward by pre-decrementing the index it shares with
 * IndexedIteratorBase. Its index values therefore match the next-position and previous-position
 * contract of ListIterator.
 */
package app.readonly;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.iteration.IndexedIteratorBase;

public final class ReadOnlyListIterator extends IndexedIteratorBase implements ListIterator {
    public final ReadOnlyList list;

    public ReadOnlyListIterator(ReadOnlyList list, int startIndex) {
        super(list);
        this.list = list;
        // The start is validated against the list size before index is assigned, so a rejected
        // start throws from the constructor.
        ReadOnlyList.Companion.checkPosition(startIndex, list.size());
        index = startIndex;
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        // Pre-decrementing moves the cursor first: from index 3 this returns element 2 and leaves
        // index at 2, the value previousIndex() gave before the call.
        return list.get(--index);
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public int previousIndex() {
        // Yields -1 when the cursor is at the start of the list.
        return index - 1;
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
