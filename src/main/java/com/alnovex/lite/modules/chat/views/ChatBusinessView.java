/*
 * BaseView callbacks for five operations: create, update, delete, category tag loading and avatar
 * upload, each with one success and one error method. Every result except the tag list arrives
 * untyped as Object.
 */
package com.alnovex.lite.modules.chat.views;

import com.alnovex.lite.modules.main.BaseView;

import java.util.List;

public interface ChatBusinessView extends BaseView {
    void onChatCreated(Object o);
    void onCreateChatError(Throwable throwable);
    void onChatUpdated(Object o);
    void onUpdateChatError(Throwable throwable);
    void onChatDeleted(Object o);
    void onDeleteChatError(Throwable throwable);
    void onGetCategoriesTags(List<String> categoriesTags);
    void onGetCategoriesTagsError(Throwable throwable);
    void onChatAvatarUploaded(Object o);
    void onUploadChatAvatarError(Throwable throwable);
}
