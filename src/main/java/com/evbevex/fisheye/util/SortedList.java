/*
 * Keeps an ArrayList in comparator order. The plain add, the indexed add and addAll each insert at
 * the position a binary search finds, and the index given to the indexed add is ignored.
 */
package com.evbevex.fisheye.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * A list kept in the order of its comparator: add inserts at the sorted position.
 */
public class SortedList<T> extends ArrayList<T> {
    private final Comparator<T> comparator;

    public SortedList(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    public boolean add(T o) {
        int i = Collections.binarySearch(this, o, comparator);
        // When the element is absent, binarySearch returns -(insertion point) - 1, and this line
        // turns that back into the insertion point.
        if (i < 0) i = -i - 1;
        else while (i < size() && comparator.compare(get(i), o) == 0) i++;
        super.add(i, o);
        return true;
    }

    public void add(int index, T o) {
        add(o);
    }

    public boolean addAll(Collection<? extends T> c) {
        for (T o : c) add(o);
        return !c.isEmpty();
    }
}
