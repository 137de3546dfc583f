/*
 * Random-access list view that maps a view index to offset + index in a backing list. The variant
 * field picks the source: a ReadOnlyList with a range checked at construction, or a plain List.
 */
package app.readonly;

import java.util.List;
import java.util.RandomAccess;

public final class ReadOnlySubList extends ReadOnlyList implements RandomAccess {
    // 0: view over a range of a ReadOnlyList, 1: view over a plain List
    public final int variant;
    public final List list;
    public int offset;
    public int size;

    public ReadOnlySubList(ReadOnlyList list, int fromIndex, int toIndex) {
        super(0);
        this.variant = 0;
        this.list = list;
        this.offset = fromIndex;
        ReadOnlyList.Companion.checkRange(fromIndex, toIndex, list.size());
        // For fromIndex 2 and toIndex 5, the view has size 3, and get(0) reads backing index 2.
        this.size = toIndex - fromIndex;
    }

    public ReadOnlySubList(List list) {
        super(0);
        this.variant = 1;
        // This constructor sets neither offset nor size, so both keep their default of 0.
        this.list = list;
    }

    @Override
    public int getSize() {
        switch (variant) {
            case 0:
                return size;
            default:
                return size;
        }
    }

    @Override
    public Object get(int index) {
        switch (variant) {
            case 0:
                // Checks against the view's size, not the backing list's, before adding the
                // offset.
                ReadOnlyList.Companion.checkIndex(index, size);
                return ((ReadOnlyList) list).get(offset + index);
            default:
                ReadOnlyList.Companion.checkIndex(index, size);
                return list.get(offset + index);
        }
    }
}
