/*
 * Abstract file content with a size, a remote URL, an optional local URL, an extension and a file
 * name. Its content type is FILE_CONTENT_TYPE.
 */
package com.alnovex.lite.storage.models.ui;

import android.support.annotation.Nullable;

public abstract class MessageFileContent implements MessageContent {

    public abstract long getSizeInBytes();

    public abstract String getUrl();

    /**
     * Marked nullable, so callers must handle a missing local URL.
     */
    @Nullable
    public abstract String getLocalUrl();

    public abstract String getExt();

    public abstract String getFileName();


    @Override
    public MessageContentType getContentType() {
        return MessageContentType.FILE_CONTENT_TYPE;
    }

    public static class Builder extends MessageFileContent_Builder { }
}
