/*
 * Creates file content or edits it in place. build() copies the size, both URLs, the extension and
 * the file name into a new ModelImpl. from() loads an existing ModelImpl into a new Builder and
 * keeps it, so update() can write edited values straight back into that object.
 */
package com.alnovex.lite.storage.models.ui;

import com.alnovex.lite.storage.models.ui.MessageFileContent.Builder;

public abstract class MessageFileContent_Builder {
  /**
   * sizeInBytes stays 0 if setSizeInBytes is never called. localUrl stays null unless it is set,
   * which fits the nullable getter.
   */
  private long sizeInBytes;
  private String url;
  private String localUrl;
  private String ext;
  private String fileName;
  ModelImpl model;

  MessageFileContent_Builder() {
  }

  public Builder setSizeInBytes(long sizeInBytes) {

    this.sizeInBytes = sizeInBytes;
    return (Builder) this;
  }

  public Builder setUrl(String url) {

    this.url = url;
    return (Builder) this;
  }

  public Builder setLocalUrl(String localUrl) {

    this.localUrl = localUrl;
    return (Builder) this;
  }

  public Builder setExt(String ext) {

    this.ext = ext;
    return (Builder) this;
  }

  public Builder setFileName(String fileName) {

    this.fileName = fileName;
    return (Builder) this;
  }

  public MessageFileContent build() {

    return new ModelImpl(this);
  }

  public static Builder from(MessageFileContent content) {

    Builder builder = new Builder();
    // Throws ClassCastException for any MessageFileContent not created by build() here.
    builder.model = (ModelImpl) content;
    builder.setSizeInBytes(content.getSizeInBytes());
    builder.setUrl(content.getUrl());
    builder.setLocalUrl(content.getLocalUrl());
    builder.setExt(content.getExt());
    builder.setFileName(content.getFileName());
    return builder;
  }
  /**
   * Copies all five fields onto the remembered model and returns it. Without a prior from(), model
   * is null and this throws NullPointerException. Example: from(f).setLocalUrl(path).update()
   * returns f itself, now with the new local URL.
   */
  public MessageFileContent update()  {
    model.sizeInBytes = sizeInBytes;
    model.url = url;
    model.localUrl = localUrl;
    model.ext = ext;
    model.fileName = fileName;
    return model;
  }
  class ModelImpl extends MessageFileContent {
    private  long sizeInBytes;
    private  String url;
    private  String localUrl;
    private  String ext;
    private  String fileName;

    ModelImpl(MessageFileContent_Builder builder) {
      this.sizeInBytes = builder.sizeInBytes;
      this.url = builder.url;
      this.localUrl = builder.localUrl;
      this.ext = builder.ext;
      this.fileName = builder.fileName;
    }

    @Override
    public long getSizeInBytes() {
      return sizeInBytes;
    }

    @Override
    public String getUrl() {
      return url;
    }

    @Override
    public String getLocalUrl() {
      return localUrl;
    }

    @Override
    public String getExt() {
      return ext;
    }

    @Override
    public String getFileName() {
      return fileName;
    }

  }
}
