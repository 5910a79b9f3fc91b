/*
 * Generic long-click callback carrying the pressed item and its position.
 */
package com.alnovex.lite.modules.main.views;

public interface ItemLongClickListener<T> {
    void onItemLongClicked(T item, int position);
}
