/*
 * Room implementation of FilePathDao. The constructor builds a reusable insert adapter and a
 * shared DELETE statement. saveFilePath and deleteTable each run inside a transaction. getPath
 * binds both arguments to a pooled query, then maps the first cursor row into a FilePath, or
 * returns null when there is no row. Each method releases what it acquired in a finally block, so
 * failures do not leak statements or cursors.
 */
package com.alnovex.lite.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alnovex.lite.storage.models.FilePath;

@SuppressWarnings("unchecked")
public class FilePathDao_Impl implements FilePathDao {
  private final RoomDatabase __db;

  /**
   * Binds a FilePath into the INSERT OR REPLACE below. A row whose id is already present replaces
   * the old row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFilePath;

  /**
   * Reusable compiled DELETE, borrowed with acquire() and returned with release() on each
   * deleteTable call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  public FilePathDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilePath = new EntityInsertionAdapter<FilePath>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `file_path`(`id`,`accountId`,`path`,`url`,`file_name`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilePath value) {
        // A null id is bound as SQL NULL, so the database assigns a new row id. The string columns
        // likewise store NULL for null fields.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileName());
        }
      }
    };
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM file_path";
        return _query;
      }
    };
  }

  @Override
  public Long saveFilePath(final FilePath path) {
    // The transaction is marked successful only after the insert returns. If insertAndReturnId
    // throws, endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      Long _result = __insertionAdapterOfFilePath.insertAndReturnId(path);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTable() {
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so it is never returned to the pool while still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTable.release(_stmt);
    }
  }

  @Override
  public FilePath getPath(final String roomId, final String fileName) {
    final String _sql = "SELECT * FROM file_path WHERE accountId = ? AND file_name = ? LIMIT 1";
    // Borrows a pooled query sized for 2 arguments. Indexes 1 and 2 match the two '?' markers in
    // order: roomId, then fileName.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding NULL makes "accountId = NULL" match no row in SQL, so a null roomId or fileName
    // always yields null.
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("accountId");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final FilePath _result;
      // LIMIT 1 means at most one row. With no row the method returns null rather than an empty
      // FilePath.
      if(_cursor.moveToFirst()) {
        _result = new FilePath();
        final Long _tmpId;
        // The id column is read as a boxed Long, so a NULL column stays null instead of becoming
        // 0. Strings need no check because getString returns null for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(_tmpPath);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to its pool on both the normal and the exception
      // path.
      _cursor.close();
      _statement.release();
    }
  }
}
