/*
 * Generic single-item click callback carrying the clicked item and its position.
 */
package com.alnovex.lite.modules.main.views;

public interface ItemClickListener<T> {
    void onItemClicked(T item, int position);
}
