/*
 * Caches, per chat room, the mapping from a file to its path and URL in the file_path table.
 * putLRUValue stores entries asynchronously. getPath reads synchronously on the caller's thread,
 * keyed by room and bare file name.
 */
package com.alnovex.lite.storage;

import android.content.Context;

import com.alnovex.lite.storage.models.FilePath;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FilePathCacheService {

    private Context context;
    FilePathDao filePathDao;

    public FilePathCacheService(Context context) {
        this.context = context;
        AppDatabase appDatabase = AppDatabase.getAppDatabase(context);
        filePathDao = appDatabase.filePathDao();
    }

    /**
     * Fire-and-forget insert on the io scheduler. The DAO replaces conflicting rows, and no result
     * or error reaches the caller.
     */
    public void putLRUValue(String chatRoom, String path, String url) {
        Flowable.fromCallable(() -> filePathDao.saveFilePath(new FilePath(chatRoom, path, url)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public FilePath getPath(String chatRoom, String filePath) {
        // entries are looked up by the file name part of the path
        String modifyPath = filePath.substring(filePath.lastIndexOf('/') + 1, filePath.length());
        return filePathDao.getPath(chatRoom, modifyPath);
    }

}
