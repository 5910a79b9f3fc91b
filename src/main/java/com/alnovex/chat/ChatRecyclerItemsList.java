/*
 * Adds top and bottom helpers to a list of chat rows: top() and bottom() return null when the list
 * is empty, while removeTop() and removeBottom() throw IndexOutOfBoundsException.
 */
package com.alnovex.chat;

import java.util.ArrayList;

public class ChatRecyclerItemsList<T extends DialogRecyclerItem> extends ArrayList<T>
{
	public T top() {
		if (isEmpty()) return null;
		return get(0);
	}

	public T bottom() {
		if (isEmpty()) return null;
		return get(size() - 1);
	}

	public void addToTop(T item){
		add(0, item);
	}

	public void addToBottom(T item) {
		add(item);
	}

	public void removeTop() {
		remove(0);
	}

	public void removeBottom() {
		remove(size() - 1);
	}
}
