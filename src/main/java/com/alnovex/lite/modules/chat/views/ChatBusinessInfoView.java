/*
 * BaseView callbacks delivering a list of Room objects or the failure that prevented it.
 */
package com.alnovex.lite.modules.chat.views;

import com.alnovex.lite.modules.main.BaseView;
import com.alnovex.lite.storage.models.ui.Room;

import java.util.List;

public interface ChatBusinessInfoView extends BaseView {
    void onChatClientsGet(List<Room> list);
    void onChatClientsGetError(Throwable throwable);
}
