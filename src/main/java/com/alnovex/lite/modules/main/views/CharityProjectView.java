/*
 * Callbacks a charity-project view implements, one pair per operation. Each pair has a success
 * method and a matching method taking the Throwable that stopped it. The operations are creating,
 * updating and deleting a project, deleting an image, loading category tags and uploading the
 * project avatar.
 */
package com.alnovex.lite.modules.main.views;

import com.alnovex.lite.modules.main.BaseView;

import java.util.List;

public interface CharityProjectView extends BaseView {
    void onCharityProjectCreated(Object response);

    void onCharityProjectCreateError(Throwable e);

    void onCharityProjectUpdated(Object response);

    void onCharityProjectUpdateError(Throwable e);

    void onCharityProjectDeleted(Object response);

    void onCharityProjectDeleteError(Throwable e);

    void onCharityImageDeleted(Object response);

    void onCharityImageDeleteError(Throwable e);

    /**
     * Category tags arrive as plain strings rather than tag models.
     */
    void onGetCategoriesTags(List<String> tagList);

    void onGetCategoriesTagsError(Throwable e);

    void onCharityProjectAvatarUploaded(Object baseResponseResponse);

    void onCharityProjectAvatarUploadError(Throwable e);
}
