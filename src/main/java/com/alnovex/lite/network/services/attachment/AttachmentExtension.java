/*
 * File name suffixes for image, document, audio and package attachments, each with its leading dot
 * so it can be appended straight to a base name.
 */
package com.alnovex.lite.network.services.attachment;

public final class AttachmentExtension {

    public static final String JPG = ".jpg";
    public static final String PNG = ".png";

    public static final String PDF = ".pdf";
    public static final String DOC = ".doc";
    public static final String DOCX = ".docx";

    public static final String MP3 = ".mp3";
    public static final String WAV = ".wav";

    public static final String APK = ".apk";

}
