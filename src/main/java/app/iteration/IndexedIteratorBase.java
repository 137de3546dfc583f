package app.iteration;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.readonly.ReadOnlyList;

/** Walks a read-only list forwards from index; changes through it are refused. */
public class IndexedIteratorBase implements Iterator {
    private final ReadOnlyList list;
    protected int index;

    public IndexedIteratorBase(ReadOnlyList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        return list.get(index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
