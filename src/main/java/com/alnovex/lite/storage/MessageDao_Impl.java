/*
 * Stores chat messages in the SQLite "messages" table through Room and reads them back one room at
 * a time. The constructor builds two reusable statements on the shared RoomDatabase. One is an
 * insert-or-replace adapter that flattens each MessageResponse, including its nested author
 * UserResponse, into 25 columns. The other is a delete-all statement. saveRooms and deleteTable
 * run these statements inside a transaction. The three query methods bind a room id, an optional
 * message-id bound and a row limit, then rebuild MessageResponse objects from the cursor using the
 * same column layout, so column names in the insert and in the readers must stay in step.
 */
package com.alnovex.lite.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.storage.models.response.UserResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageDao over one RoomDatabase. The insert adapter and the delete statement are
 * created once per instance and reused by every call. The unchecked suppression covers the raw
 * EntityInsertionAdapter field type.
 */
@SuppressWarnings("unchecked")
public class MessageDao_Impl implements MessageDao {
  /**
   * Database that every statement and query runs against; it also supplies the beginTransaction,
   * setTransactionSuccessful and endTransaction calls used by the write methods.
   */
  private final RoomDatabase __db;

  /**
   * Held as a raw type, so the generic MessageResponse binding is not checked at the field; only
   * saveRooms uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageResponse;

  /**
   * Shared statement for deleteTable; each call acquires it and must release it afterwards so it
   * can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles createQuery once and then calls bind once per entity it inserts.
    this.__insertionAdapterOfMessageResponse = new EntityInsertionAdapter<MessageResponse>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing row on a key or unique constraint
        // deletes the old row and inserts the new one, so saving the same message again overwrites
        // it instead of failing. The 25 placeholders follow the column order: positions 1 to 15
        // are message fields and 16 to 25 are author fields.
        return "INSERT OR REPLACE INTO `messages`(`message_id`,`message_type`,`text`,`payload`,`date_time`,`readStatus`,`seen`,`callback`,`groupId`,`groupName`,`companionId`,`companionAvatar`,`companionName`,`groupAvatar`,`room_id`,`userId`,`appeal`,`avatar`,`avatar200`,`firstName`,`lastName`,`status`,`phoneCountryCode`,`phoneNumber`,`nickName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageResponse value) {
        // Bind positions are 1-based and must match the column list in createQuery exactly;
        // shifting one index would write every later value into the wrong column.
        stmt.bindLong(1, value.messageId);
        // Each nullable String is checked first so that null is written as SQL NULL through
        // bindNull and never passed to bindString.
        if (value.messageType == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.messageType);
        }
        if (value.text == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.text);
        }
        if (value.payload == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.payload);
        }
        // The timestamp field is stored in the date_time column; the readers map it back by that
        // column name.
        stmt.bindLong(5, value.timestamp);
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 or 0; the readers treat any nonzero
        // value as true.
        _tmp = value.readStatus ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.seen ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final Integer _tmp_2;
        // callback is a nullable Boolean, so it takes three states: null becomes NULL, true
        // becomes 1 and false becomes 0. This keeps "not set" distinct from false when the row is
        // read back.
        if (value.callback == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.callback ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        if (value.groupId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.groupId);
        }
        if (value.groupName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.groupName);
        }
        if (value.companionId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.companionId);
        }
        if (value.companionAvatar == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.companionAvatar);
        }
        if (value.companionName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.companionName);
        }
        if (value.groupAvatar == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.groupAvatar);
        }
        if (value.roomId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.roomId);
        }

        // The author is embedded in the same row rather than in a separate table; its ten fields
        // fill columns 16 to 25.
        if (value.author != null) {
          if (value.author.getUserId() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, value.author.getUserId());
          }
          if (value.author.getAppeal() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, value.author.getAppeal());
          }
          if (value.author.getAvatar() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, value.author.getAvatar());
          }
          if (value.author.getAvatar200() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, value.author.getAvatar200());
          }
          if (value.author.getFirstName() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, value.author.getFirstName());
          }
          if (value.author.getLastName() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, value.author.getLastName());
          }
          // status is bound with bindLong and has no null branch, unlike the String fields around
          // it.
          stmt.bindLong(22, value.author.getStatus());
          if (value.author.getPhoneCountryCode() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, value.author.getPhoneCountryCode());
          }
          if (value.author.getPhoneNumber() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, value.author.getPhoneNumber());
          }
          if (value.author.getNickName() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, value.author.getNickName());
          }
        } else {
          // With no author, all ten author columns are NULL, status included. This is what lets
          // the readers' all-NULL check return a null author for such rows.
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
      }
    };
    // Statement with no parameters; SharedSQLiteStatement hands out one compiled statement when it
    // is free, avoiding a recompile on each deleteTable call.
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces every message in one transaction and returns the row ids that
   * insertAndReturnIdsList reports, in the order of the input list.
   */
  @Override
  public List<Long> saveRooms(List<MessageResponse> messages) {
    // The transaction makes the batch all-or-nothing. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written
    // in this call.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMessageResponse.insertAndReturnIdsList(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction sits in finally so the transaction is closed whether the insert succeeds or
      // throws.
      __db.endTransaction();
    }
  }

  /**
   * Removes every row from messages, for all rooms, inside its own transaction.
   */
  @Override
  public void deleteTable() {
    // Acquired before the transaction begins; the finally block releases it after endTransaction,
    // so the statement goes back for reuse even when the delete throws.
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

  /**
   * Returns the newest messages of one room, highest message_id first, up to limit rows. For
   * example, a room holding ids 1 to 50 with limit 20 yields ids 50 down to 31.
   */
  @Override
  public List<MessageResponse> getAll(String roomId, int limit) {
    final String _sql = "SELECT * FROM messages WHERE room_id = ? ORDER BY message_id DESC LIMIT ?";
    // Takes a pooled query object sized for two arguments; it must be released in the finally
    // block below so the pool gets it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null roomId binds NULL, and in SQL "room_id = NULL" never matches, so a null roomId gives
    // an empty list rather than rows whose room_id is NULL.
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    // In SQLite, a LIMIT of 0 returns no rows and a negative LIMIT means no upper bound.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow throws if a
      // name is missing, and because the query uses SELECT *, these lookups depend on the table
      // keeping these column names.
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("payload");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("date_time");
      final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
      final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfCallback = _cursor.getColumnIndexOrThrow("callback");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfCompanionId = _cursor.getColumnIndexOrThrow("companionId");
      final int _cursorIndexOfCompanionAvatar = _cursor.getColumnIndexOrThrow("companionAvatar");
      final int _cursorIndexOfCompanionName = _cursor.getColumnIndexOrThrow("companionName");
      final int _cursorIndexOfGroupAvatar = _cursor.getColumnIndexOrThrow("groupAvatar");
      final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfAppeal = _cursor.getColumnIndexOrThrow("appeal");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfAvatar200 = _cursor.getColumnIndexOrThrow("avatar200");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfPhoneCountryCode = _cursor.getColumnIndexOrThrow("phoneCountryCode");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      // The list is pre-sized to the cursor's row count so it does not need to grow while rows are
      // added.
      final List<MessageResponse> _result = new ArrayList<MessageResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageResponse _item;

        final UserResponse _tmpAuthor;
        // An author is rebuilt only if at least one of its ten columns is non-NULL. An author
        // whose fields were all null when saved is therefore stored the same way as no author, and
        // it reads back as null.
        if (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfAppeal) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfAvatar200) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfPhoneCountryCode) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfNickName)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = new UserResponse();
          _tmpAuthor.setUserId(_cursor.getString(_cursorIndexOfUserId));
          _tmpAuthor.setAppeal(_cursor.getString(_cursorIndexOfAppeal));
          _tmpAuthor.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
          _tmpAuthor.setAvatar200(_cursor.getString(_cursorIndexOfAvatar200));
          _tmpAuthor.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
          _tmpAuthor.setLastName(_cursor.getString(_cursorIndexOfLastName));
          // status is read with getInt to match the number written by bindLong in bind.
          _tmpAuthor.setStatus(_cursor.getInt(_cursorIndexOfStatus));
          _tmpAuthor.setPhoneCountryCode(_cursor.getString(_cursorIndexOfPhoneCountryCode));
          _tmpAuthor.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
          _tmpAuthor.setNickName(_cursor.getString(_cursorIndexOfNickName));
        }
        _item = new MessageResponse();
        _item.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _item.messageType = _cursor.getString(_cursorIndexOfMessageType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.payload = _cursor.getString(_cursorIndexOfPayload);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpReadStatus;
        // Nonzero means true, reversing the 1/0 encoding used in bind; for example, a stored 1
        // gives true and a stored 0 gives false.
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus) != 0;
        _item.readStatus = _tmpReadStatus;
        final boolean _tmpSeen;
        _tmpSeen = _cursor.getInt(_cursorIndexOfSeen) != 0;
        _item.seen = _tmpSeen;
        final Boolean _tmpCallback;
        final Integer _tmp;
        // NULL is tested before getInt so that an unset callback comes back as null rather than
        // being folded into false; this reverses the three-state encoding in bind.
        if (_cursor.isNull(_cursorIndexOfCallback)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCallback);
        }
        if (_tmp == null) {
          _tmpCallback = null;
        } else {
          _tmpCallback = _tmp != 0;
        }
        _item.callback = _tmpCallback;
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.companionId = _cursor.getString(_cursorIndexOfCompanionId);
        _item.companionAvatar = _cursor.getString(_cursorIndexOfCompanionAvatar);
        _item.companionName = _cursor.getString(_cursorIndexOfCompanionName);
        _item.groupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
        _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
        // The author built above, or null, is attached last; it shares the row with the message
        // fields.
        _item.author = _tmpAuthor;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping a row throws, so
      // neither leaks.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns messages of one room whose message_id is strictly greater than messageId, newest
   * first, capped at limit. With ids 1 to 100, messageId 90 and limit 5, the result is 100, 99,
   * 98, 97, 96, so ids 91 to 95 are not in this result.
   */
  @Override
  public List<MessageResponse> getNewMessages(String roomId, long messageId, int limit) {
    final String _sql = "SELECT * FROM messages WHERE room_id = ? AND message_id > ? ORDER BY message_id DESC LIMIT ?";
    // Three arguments this time: room id, lower id bound and limit, bound at positions 1 to 3 in
    // the order they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    // The bound is exclusive, so the message with id messageId itself is never returned.
    _statement.bindLong(_argIndex, messageId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("payload");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("date_time");
      final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
      final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfCallback = _cursor.getColumnIndexOrThrow("callback");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfCompanionId = _cursor.getColumnIndexOrThrow("companionId");
      final int _cursorIndexOfCompanionAvatar = _cursor.getColumnIndexOrThrow("companionAvatar");
      final int _cursorIndexOfCompanionName = _cursor.getColumnIndexOrThrow("companionName");
      final int _cursorIndexOfGroupAvatar = _cursor.getColumnIndexOrThrow("groupAvatar");
      final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfAppeal = _cursor.getColumnIndexOrThrow("appeal");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfAvatar200 = _cursor.getColumnIndexOrThrow("avatar200");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfPhoneCountryCode = _cursor.getColumnIndexOrThrow("phoneCountryCode");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final List<MessageResponse> _result = new ArrayList<MessageResponse>(_cursor.getCount());
      // Row mapping matches getAll line for line; any change to the columns must be made in bind
      // and in all three readers together.
      while(_cursor.moveToNext()) {
        final MessageResponse _item;

        final UserResponse _tmpAuthor;
        // The same author rule as in getAll applies: all ten author columns NULL gives a null
        // author.
        if (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfAppeal) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfAvatar200) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfPhoneCountryCode) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfNickName)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = new UserResponse();
          _tmpAuthor.setUserId(_cursor.getString(_cursorIndexOfUserId));
          _tmpAuthor.setAppeal(_cursor.getString(_cursorIndexOfAppeal));
          _tmpAuthor.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
          _tmpAuthor.setAvatar200(_cursor.getString(_cursorIndexOfAvatar200));
          _tmpAuthor.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
          _tmpAuthor.setLastName(_cursor.getString(_cursorIndexOfLastName));
          _tmpAuthor.setStatus(_cursor.getInt(_cursorIndexOfStatus));
          _tmpAuthor.setPhoneCountryCode(_cursor.getString(_cursorIndexOfPhoneCountryCode));
          _tmpAuthor.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
          _tmpAuthor.setNickName(_cursor.getString(_cursorIndexOfNickName));
        }
        _item = new MessageResponse();
        _item.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _item.messageType = _cursor.getString(_cursorIndexOfMessageType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.payload = _cursor.getString(_cursorIndexOfPayload);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus) != 0;
        _item.readStatus = _tmpReadStatus;
        final boolean _tmpSeen;
        _tmpSeen = _cursor.getInt(_cursorIndexOfSeen) != 0;
        _item.seen = _tmpSeen;
        final Boolean _tmpCallback;
        final Integer _tmp;
        // callback keeps its three states here as well: NULL becomes null, 0 becomes false and any
        // other value becomes true.
        if (_cursor.isNull(_cursorIndexOfCallback)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCallback);
        }
        if (_tmp == null) {
          _tmpCallback = null;
        } else {
          _tmpCallback = _tmp != 0;
        }
        _item.callback = _tmpCallback;
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.companionId = _cursor.getString(_cursorIndexOfCompanionId);
        _item.companionAvatar = _cursor.getString(_cursorIndexOfCompanionAvatar);
        _item.companionName = _cursor.getString(_cursorIndexOfCompanionName);
        _item.groupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
        _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
        _item.author = _tmpAuthor;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup in finally matches getAll: close the cursor, then return the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns messages of one room whose message_id is strictly below messageId, newest first,
   * capped at limit, which gives the rows just older than messageId. With messageId 50 and limit
   * 10, the result is ids 49 down to 40. Passing the smallest id of one result as the next
   * messageId fetches the page after it without repeating a row.
   */
  @Override
  public List<MessageResponse> getOldMessages(String roomId, long messageId, int limit) {
    final String _sql = "SELECT * FROM messages WHERE room_id = ? AND message_id < ? ORDER BY message_id DESC LIMIT ?";
    // Pooled query for three arguments; released in the finally block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    // The bound is exclusive, so the row with id messageId is left out and consecutive pages do
    // not overlap.
    _statement.bindLong(_argIndex, messageId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("payload");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("date_time");
      final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
      final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfCallback = _cursor.getColumnIndexOrThrow("callback");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfCompanionId = _cursor.getColumnIndexOrThrow("companionId");
      final int _cursorIndexOfCompanionAvatar = _cursor.getColumnIndexOrThrow("companionAvatar");
      final int _cursorIndexOfCompanionName = _cursor.getColumnIndexOrThrow("companionName");
      final int _cursorIndexOfGroupAvatar = _cursor.getColumnIndexOrThrow("groupAvatar");
      final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfAppeal = _cursor.getColumnIndexOrThrow("appeal");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfAvatar200 = _cursor.getColumnIndexOrThrow("avatar200");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfPhoneCountryCode = _cursor.getColumnIndexOrThrow("phoneCountryCode");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final List<MessageResponse> _result = new ArrayList<MessageResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageResponse _item;

        final UserResponse _tmpAuthor;
        // Same author rule as in the other readers: a row whose ten author columns are all NULL
        // yields a null author.
        if (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfAppeal) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfAvatar200) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfPhoneCountryCode) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfNickName)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = new UserResponse();
          _tmpAuthor.setUserId(_cursor.getString(_cursorIndexOfUserId));
          _tmpAuthor.setAppeal(_cursor.getString(_cursorIndexOfAppeal));
          _tmpAuthor.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
          _tmpAuthor.setAvatar200(_cursor.getString(_cursorIndexOfAvatar200));
          _tmpAuthor.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
          _tmpAuthor.setLastName(_cursor.getString(_cursorIndexOfLastName));
          _tmpAuthor.setStatus(_cursor.getInt(_cursorIndexOfStatus));
          _tmpAuthor.setPhoneCountryCode(_cursor.getString(_cursorIndexOfPhoneCountryCode));
          _tmpAuthor.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
          _tmpAuthor.setNickName(_cursor.getString(_cursorIndexOfNickName));
        }
        _item = new MessageResponse();
        _item.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _item.messageType = _cursor.getString(_cursorIndexOfMessageType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.payload = _cursor.getString(_cursorIndexOfPayload);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpReadStatus;
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus) != 0;
        _item.readStatus = _tmpReadStatus;
        final boolean _tmpSeen;
        _tmpSeen = _cursor.getInt(_cursorIndexOfSeen) != 0;
        _item.seen = _tmpSeen;
        final Boolean _tmpCallback;
        final Integer _tmp;
        // NULL callback stays null; other values follow the nonzero-means-true rule used for
        // readStatus and seen.
        if (_cursor.isNull(_cursorIndexOfCallback)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCallback);
        }
        if (_tmp == null) {
          _tmpCallback = null;
        } else {
          _tmpCallback = _tmp != 0;
        }
        _item.callback = _tmpCallback;
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.companionId = _cursor.getString(_cursorIndexOfCompanionId);
        _item.companionAvatar = _cursor.getString(_cursorIndexOfCompanionAvatar);
        _item.companionName = _cursor.getString(_cursorIndexOfCompanionName);
        _item.groupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
        _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
        _item.author = _tmpAuthor;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup as the other readers: the cursor is closed and the statement released even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
