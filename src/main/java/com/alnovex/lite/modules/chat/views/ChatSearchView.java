/*
 * BaseView callbacks for dialog creation, adding a business chat, general search and nickname
 * search, each with a success and an error method.
 */
package com.alnovex.lite.modules.chat.views;

import com.alnovex.lite.modules.chat.models.ChatSearchItem;
import com.alnovex.lite.modules.main.BaseView;
import com.alnovex.lite.storage.models.response.EmptyResponse;
import com.alnovex.lite.storage.models.response.NicknameResponse;

import java.util.List;

public interface ChatSearchView extends BaseView {
    /**
     * The NicknameResponse comes with the empty reply so the view knows which result the new
     * dialog belongs to.
     */
    void onDialogCreated(EmptyResponse emptyResponse, NicknameResponse item);
    void onDialogCreateError(Throwable throwable);

    void onAddBusinessChat(Object o);
    void onAddBusinessChatError(Throwable throwable);

    void onSearchResponse(List<ChatSearchItem> searchItems);
    void onSearchError(Throwable throwable);

    void onNickNameSearch(List<ChatSearchItem> searchItems);
    void onNickNameSearchError(Throwable throwable);
}
