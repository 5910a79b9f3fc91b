package com.alnovex.lite.storage.models;

/**
 * Cached message content: its type tag ("Simple" for text) and text.
 */
public class MessageContentCache {
    private String type;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
