/*
 * Holds one picture as a remote URL string (urlFromBack) and a local Android Uri, plus an optional
 * path and image type string. The two-argument constructor sets only the URL and Uri, leaving path
 * and imageType null until their setters are called. Any field may be null, and nothing checks
 * that the forms agree.
 */
package com.alnovex.lite.modules.main.model;

import android.net.Uri;

public class PictureObject {
    private String urlFromBack;
    private Uri localUri;
    private String path;
    private String imageType;

    public PictureObject() {
    }

    public PictureObject(String urlFromBack, Uri localUri) {
        this.urlFromBack = urlFromBack;
        this.localUri = localUri;
    }

    public PictureObject(String urlFromBack, Uri localUri, String path, String imageType) {
        this.urlFromBack = urlFromBack;
        this.localUri = localUri;
        this.path = path;
        this.imageType = imageType;
    }

    public String getUrlFromBack() {
        return urlFromBack;
    }

    public void setUrlFromBack(String urlFromBack) {
        this.urlFromBack = urlFromBack;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
