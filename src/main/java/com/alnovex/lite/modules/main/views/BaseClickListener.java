/*
 * Combines item click and long-click callbacks for the same item type in one listener.
 */
package com.alnovex.lite.modules.main.views;

public interface BaseClickListener<T> extends ItemClickListener<T>, ItemLongClickListener<T> {
}
