/*
 * Contract for a chat-room presenter over rows of type T: loading, paging and sending messages,
 * lifecycle and scroll events, and API errors. The constants are distinct request codes from 2001
 * to 2006.
 */
package com.alnovex.chat;

import android.support.v7.widget.RecyclerView;

public interface ChatRoomPresenter<T extends DialogRecyclerItem>
{
	int REQUEST_GET_MESSAGES = 2001;
	int REQUEST_GET_NEW_MESSAGES = 2002;
	int REQUEST_GET_OLD_MESSAGES = 2003;
	int REQUEST_SEND_MESSAGE = 2004;
	int REQUEST_MQTT_MESSAGE = 2005;
	int REQUEST_GET_PROFILE = 2006;

	void getMessages();
	void getNewMessages();
	void sendMessage(T item);

	void onPause();
	void onDestroy();
	void onApiError(int requestCode);
	void nextMessagesPage();
	void onResume();
	void onStart();
	void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
