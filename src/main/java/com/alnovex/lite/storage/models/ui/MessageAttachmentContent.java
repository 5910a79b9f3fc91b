/*
 * UI attachment with a filename, a byte size as BigInteger and a URL, built through its builder,
 * which sets no defaults.
 */
package com.alnovex.lite.storage.models.ui;

import java.math.BigInteger;

public interface MessageAttachmentContent {

  String getFilename();

  BigInteger getSizeInBytes();

  String getUrl();

  class Builder extends MessageAttachmentContent_Builder {
  }

}
