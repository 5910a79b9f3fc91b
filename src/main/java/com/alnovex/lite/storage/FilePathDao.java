/*
 * Room DAO for file_path. It inserts with replace-on-conflict and returns the row id, clears the
 * table, and finds one row by account id and file name, returning null when none matches.
 */
package com.alnovex.lite.storage;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.alnovex.lite.storage.models.FilePath;

@Dao
public interface FilePathDao {

    @Insert(onConflict = REPLACE)
    public Long saveFilePath(FilePath path);

    @Query("DELETE FROM file_path")
    void deleteTable();

    @Query("SELECT * FROM file_path WHERE accountId = :roomId AND file_name = :fileName LIMIT 1")
    FilePath getPath(String roomId, String fileName);
}
