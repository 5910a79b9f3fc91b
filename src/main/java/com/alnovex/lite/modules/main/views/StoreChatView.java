/*
 * Callbacks for a business chat store screen, each result paired with an error method. They cover
 * the full chat list, search results, adding a chat, and category tags as plain strings.
 */
package com.alnovex.lite.modules.main.views;

import com.alnovex.lite.modules.main.BaseView;
import com.alnovex.lite.storage.models.ui.StoreSearch;

import java.util.List;

public interface StoreChatView extends BaseView {
    void onGetAllBusinessChats(List<StoreSearch> allBusinessChat);

    void onGetAllBusinessChatsError(Throwable e);

    void onBusinessChatSearchResponse(List<StoreSearch> list);

    void onBusinessChatSearchError(Throwable e);

    void onAddBusinessChat(Object response);

    void onAddBusinessChatError(Throwable e);

    void onGetCategoriesTags(List<String> tagList);

    void onGetCategoriesTagsError(Throwable throwable);
}
