/*
 * Base for one row of the chat list. A row may carry a Message, a group date and a view type, and
 * it records its own index in the list, which ListPositionObservable shifts on inserts and
 * removals. Subclasses implement cancelUpload, and Factory creates rows for a message, a date
 * header, a loading indicator and the new-messages separator.
 */
package com.alnovex.chat;

import com.alnovex.lite.storage.models.ui.Message;

import java.util.Date;

public abstract class DialogRecyclerItem
{
	//region Models
	private Message message = null;
	private Date groupDatetime;
	private int viewType;
	private int positionInList;

	public int getPositionInList() {
		return positionInList;
	}

	public void setPositionInList(int position) {
		positionInList = position;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public Date getGroupDatetime() {
		return groupDatetime;
	}

	public int getViewType() {
		return viewType;
	}
	//endregion

	// region View Type
	public static final int VIEW_TYPE_GROUP_DATE = 1;
	public static final int VIEW_TYPE_LOADING = 2;

	//endregion

	/**
	 * Message separating new messages from read ones
	 */
	public static final int VIEW_NEW_MESSAGES_SEPARATOR = 3;

	abstract public void cancelUpload();

	/**
	 * Type-safe factory method for dialogs list
	 */
	interface Factory<T extends DialogRecyclerItem>
	{
		T createForMessage(Message item);

		T createForDateGroup(Date date);

		T createForLoading();

		T createForNewMessageSeparator();
	}
}
