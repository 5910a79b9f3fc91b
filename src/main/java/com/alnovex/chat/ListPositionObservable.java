/*
 * Keeps a set of rows and shifts the positions they store whenever the list changes, so each row's
 * positionInList stays in line with its index.
 */
package com.alnovex.chat;

import java.util.HashSet;
import java.util.Set;

public class ListPositionObservable
{
	private Set<DialogRecyclerItem> subscribers = new HashSet<>();

	public void subscribe(DialogRecyclerItem subscriber) {
		subscribers.add(subscriber);
	}

	public void unsubscribe(DialogRecyclerItem subscriber) {
		subscribers.remove(subscriber);
	}

	/**
	 * Only rows after the removed index move up: removing index 3 turns a row at 5 into 4 and
	 * leaves a row at 3 alone.
	 */
	public void notifyRemove(int removedPosition) {
		for (DialogRecyclerItem subscriber : subscribers) {
			if (subscriber.getPositionInList() > removedPosition) {
				subscriber.setPositionInList(subscriber.getPositionInList() - 1);
			}
		}
	}

	/**
	 * Rows at or after the inserted index move down: inserting at 3 turns a row at 3 into 4.
	 */
	public void notifyInsert(int insertedPosition) {
		for (DialogRecyclerItem subscriber : subscribers) {
			if (subscriber.getPositionInList() >= insertedPosition) {
				subscriber.setPositionInList(subscriber.getPositionInList() + 1);
			}
		}
	}
}
