package com.alnovex.lite.storage.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * Where a chat file was saved locally: path is the local file, url the remote one, and fileName
 * the last segment of the url, by which FilePathDao finds the row.
 */
@Entity(tableName = "file_path")
public class FilePath {
    @PrimaryKey
    private Long id;
    private String accountId;
    private String path;
    private String url;
    @ColumnInfo(name = "file_name")
    private String fileName;

    public FilePath() {
    }

    @Ignore
    public FilePath(String accountId, String url, String path) {
        this.accountId = accountId;
        this.url = url;
        this.path = path;
        this.fileName = url.substring(url.lastIndexOf('/') + 1);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
