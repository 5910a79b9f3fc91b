/*
 * Picture list listener: handles clicks on a MediaInfo item, plus requests to add an image or to
 * remove one at a position.
 */
package com.alnovex.lite.modules.main.views;

import com.alnovex.lite.storage.models.response.MediaInfo;

public interface OnPictureRecyclerItemClickListener extends ItemClickListener<MediaInfo> {
    void onAddImage();
    void onPictureRemove(MediaInfo picture, int position);
}
