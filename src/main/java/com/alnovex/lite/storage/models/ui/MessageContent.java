/*
 * Interface whose one method tells which kind of content an instance is.
 */
package com.alnovex.lite.storage.models.ui;

public interface MessageContent {
    MessageContentType getContentType();
}
