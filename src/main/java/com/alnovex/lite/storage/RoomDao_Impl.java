/*
 * Runs the rooms_json_cache statements declared by RoomDao against a RoomDatabase, mapping
 * RoomJsonCache fields to the columns id, refId, json and date by position. Writes run inside
 * transactions, so a batch commits fully or not at all. Reads acquire a pooled query, walk a
 * Cursor and release both in finally blocks.
 */
package com.alnovex.lite.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alnovex.lite.storage.models.RoomJsonCache;

import java.util.ArrayList;
import java.util.List;

public class RoomDao_Impl implements RoomDao {
  private final RoomDatabase __db;

  /**
   * Builds an INSERT OR REPLACE statement and binds one RoomJsonCache per execution, so a
   * conflicting row is replaced rather than rejected.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRoomJsonCache;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  public RoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomJsonCache = new EntityInsertionAdapter<RoomJsonCache>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `rooms_json_cache`(`id`,`refId`,`json`,`date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomJsonCache value) {
        // Nullable fields are bound as SQL NULL, since unboxing a null Long for bindLong would
        // throw. Parameter positions 1 to 4 follow the column list in the INSERT text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getRefId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRefId());
        }
        if (value.getJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJson());
        }
        // date is a primitive long, so it is bound directly with no null branch.
        stmt.bindLong(4, value.getDate());
      }
    };
    // Statement that clears the table, reused across calls through acquire and release.
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rooms_json_cache";
        return _query;
      }
    };
  }

  @Override
  public List<Long> saveRooms(List<RoomJsonCache> rooms) {
    // The whole list is inserted in one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      // Returns one row id per input item in input order; for example, three rooms give a
      // three-element list.
      List<Long> _result = __insertionAdapterOfRoomJsonCache.insertAndReturnIdsList(rooms);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, which frees it for the next
      // deleteTable call.
      __preparedStmtOfDeleteTable.release(_stmt);
    }
  }

  @Override
  public List<RoomJsonCache> getAll() {
    final String _sql = "SELECT * FROM rooms_json_cache ORDER BY date DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRefId = _cursor.getColumnIndexOrThrow("refId");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final List<RoomJsonCache> _result = new ArrayList<RoomJsonCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomJsonCache _item;
        _item = new RoomJsonCache();
        final Long _tmpId;
        // isNull is checked first because getLong returns 0 for a NULL column, which would turn a
        // missing id into 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpRefId;
        _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
        _item.setRefId(_tmpRefId);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        _item.setJson(_tmpJson);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the query free their resources even when a column lookup
      // throws.
      _statement.release();
    }
  }

  @Override
  public RoomJsonCache getById(String roomId) {
    final String _sql = "SELECT * FROM rooms_json_cache WHERE refId == ?";
    // One argument slot for the refId placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null roomId binds NULL, and refId == NULL is never true in SQL, so that call always yields
    // null.
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRefId = _cursor.getColumnIndexOrThrow("refId");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final RoomJsonCache _result;
      // Only the first matching row is read; any further rows with the same refId are ignored.
      if(_cursor.moveToFirst()) {
        _result = new RoomJsonCache();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpRefId;
        _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
        _result.setRefId(_tmpRefId);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        _result.setJson(_tmpJson);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _result.setDate(_tmpDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
