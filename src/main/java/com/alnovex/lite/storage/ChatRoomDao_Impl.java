package com.alnovex.lite.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ChatRoomDao_Impl implements ChatRoomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfChatRoom;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChatRoom;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChatRoom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  public ChatRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatRoom = new EntityInsertionAdapter<ChatRoom>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `chat_room`(`roomId`,`avatar`,`name`,`phone`,`nickName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatRoom value) {
        __bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfChatRoom = new EntityDeletionOrUpdateAdapter<ChatRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chat_room` WHERE `roomId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatRoom value) {
        if (value.getRoomId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRoomId());
        }
      }
    };
    this.__updateAdapterOfChatRoom = new EntityDeletionOrUpdateAdapter<ChatRoom>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `chat_room` SET `roomId` = ?,`avatar` = ?,`name` = ?,`phone` = ?,`nickName` = ? WHERE `roomId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatRoom value) {
        __bindAll(stmt, value);
        if (value.getRoomId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRoomId());
        }
      }
    };
    this.__preparedStmtOfDeleteRoomById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_room WHERE roomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_room";
        return _query;
      }
    };
  }

  // Binds the five columns in table order, for both the insert and the update statement.
  private static void __bindAll(SupportSQLiteStatement stmt, ChatRoom value) {
    if (value.getRoomId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getRoomId());
    }
    if (value.getAvatar() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getAvatar());
    }
    if (value.getName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getName());
    }
    if (value.getPhone() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getPhone());
    }
    if (value.getNickName() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getNickName());
    }
  }

  @Override
  public Long saveRoom(ChatRoom data) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfChatRoom.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRoom(ChatRoom data) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatRoom.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRooms(List<ChatRoom> rooms) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatRoom.handleMultiple(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRoom(ChatRoom data) {
    __db.beginTransaction();
    try {
      __updateAdapterOfChatRoom.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRoomById(String roomId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (roomId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roomId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRoomById.release(_stmt);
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
      __preparedStmtOfDeleteTable.release(_stmt);
    }
  }

  @Override
  public ChatRoom getRoomById(String roomId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from chat_room where roomId = ? LIMIT 1", 1);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    final List<ChatRoom> _rows = __queryList(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<ChatRoom> getAllRooms() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_room", 0);
    return __queryList(_statement);
  }

  private List<ChatRoom> __queryList(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("roomId");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final List<ChatRoom> _result = new ArrayList<ChatRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatRoom _item;
        _item = new ChatRoom(_cursor.getString(_cursorIndexOfRoomId), _cursor.getString(_cursorIndexOfAvatar), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfPhone), _cursor.getString(_cursorIndexOfNickName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
