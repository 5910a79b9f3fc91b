package com.alnovex.chat.services;

import java.util.List;

/**
 * Abstract list wrapper: subclasses supply the backing list through getItems, and the helpers
 * insert at the front or the end and report its size. They all read and mutate that same list.
 */
public abstract class MockStreamService<T> {

    public void putBefore(T item) {
        getItems().add(0, item);
    }

    public void putAfter(T item) {
        getItems().add(item);
    }

    public int count() {
        return getItems().size();
    }

    /**
     * The list must be mutable because putBefore and putAfter call add on it. An unmodifiable list
     * would throw UnsupportedOperationException.
     */
    protected abstract List<T> getItems();
}
