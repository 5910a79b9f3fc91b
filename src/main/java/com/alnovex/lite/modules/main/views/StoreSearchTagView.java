/*
 * Narrower callback set for business chat search. It delivers search results as StoreSearch lists
 * and the outcome of adding a chat, each with an error method.
 */
package com.alnovex.lite.modules.main.views;

import com.alnovex.lite.modules.main.BaseView;
import com.alnovex.lite.storage.models.ui.StoreSearch;

import java.util.List;

public interface StoreSearchTagView extends BaseView {
    void onBusinessChatSearchResponse(List<StoreSearch> list);

    void onBusinessChatSearchError(Throwable e);

    void onAddBusinessChat(Object response);

    void onAddBusinessChatError(Throwable e);
}
