/*
 * Audio content of a message; the content type is fixed to AUDIO_CONTENT_TYPE here, and size and
 * URL come from the ModelImpl built through Builder.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageAudioContent implements MessageContent {
  @Override
  public MessageContentType getContentType() {
    return MessageContentType.AUDIO_CONTENT_TYPE;
  }

  public abstract long getSizeInBytes();

  public abstract String getUrl();

  public static class Builder extends MessageAudioContent_Builder {
  }
}
