package com.alnovex.lite.modules.profile.models;

import android.net.Uri;

import com.alnovex.lite.modules.profile.views.OnAttachmentsItemClickListener;

/**
 * An image of the device gallery as the attachment picker lists it; id is the MediaStore id.
 */
public class ImageFileInfo {
    private Uri uri;
    private long dateTaken;
    private long dateModified;
    private String mimeType;
    private int orientation;
    private OnAttachmentsItemClickListener clickListener;
    private long id;
    private int width;
    private int height;
    private boolean selected;

    public ImageFileInfo() {
    }

    public ImageFileInfo(Uri uri, long dateTaken, long dateModified, String mimeType, int orientation,
                         OnAttachmentsItemClickListener clickListener) {
        this.uri = uri;
        this.dateTaken = dateTaken;
        this.dateModified = dateModified;
        this.mimeType = mimeType;
        this.orientation = orientation;
        this.clickListener = clickListener;
    }

    public Uri getUri() {
        return uri;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
