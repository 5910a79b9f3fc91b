package com.alnovex.lite.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alnovex.lite.storage.models.SavedWalletItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SavedWalletDao_Impl implements SavedWalletDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSavedWalletItem;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSavedWalletItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSavedWalletItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  public SavedWalletDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSavedWalletItem = new EntityInsertionAdapter<SavedWalletItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `saved_wallet`(`walletAddress`,`avatar`,`name`,`lastName`,`phoneNumber`,`accountId`,`type`,`amount`,`timestamp`,`nickName`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedWalletItem value) {
        __bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfSavedWalletItem = new EntityDeletionOrUpdateAdapter<SavedWalletItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `saved_wallet` WHERE `walletAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedWalletItem value) {
        if (value.getWalletAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWalletAddress());
        }
      }
    };
    this.__updateAdapterOfSavedWalletItem = new EntityDeletionOrUpdateAdapter<SavedWalletItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `saved_wallet` SET `walletAddress` = ?,`avatar` = ?,`name` = ?,`lastName` = ?,`phoneNumber` = ?,`accountId` = ?,`type` = ?,`amount` = ?,`timestamp` = ?,`nickName` = ? WHERE `walletAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedWalletItem value) {
        __bindAll(stmt, value);
        if (value.getWalletAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWalletAddress());
        }
      }
    };
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM saved_wallet";
        return _query;
      }
    };
  }

  // Binds the ten columns in table order, for both the insert and the update statement.
  private static void __bindAll(SupportSQLiteStatement stmt, SavedWalletItem value) {
    if (value.getWalletAddress() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getWalletAddress());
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
    if (value.getLastName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getLastName());
    }
    if (value.getPhoneNumber() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getPhoneNumber());
    }
    if (value.getAccountId() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getAccountId());
    }
    stmt.bindLong(7, value.getType());
    if (value.getAmount() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getAmount());
    }
    stmt.bindLong(9, value.getTimestamp());
    if (value.getNickName() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getNickName());
    }
  }

  @Override
  public Long saveWallet(SavedWalletItem item) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSavedWalletItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(SavedWalletItem item) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSavedWalletItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(SavedWalletItem item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSavedWalletItem.handle(item);
      __db.setTransactionSuccessful();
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
      __preparedStmtOfDeleteTable.release(_stmt);
    }
  }

  @Override
  public List<SavedWalletItem> getAllRecords() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM saved_wallet", 0);
    return __queryList(_statement);
  }

  @Override
  public List<SavedWalletItem> getSavedWallets() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM saved_wallet WHERE type == 1 ORDER BY timestamp DESC ", 0);
    return __queryList(_statement);
  }

  @Override
  public SavedWalletItem getItemByAddress(String address) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from saved_wallet where walletAddress = ? LIMIT 1", 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    final List<SavedWalletItem> _rows = __queryList(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public int cacheCount() {
    return __queryCount("SELECT COUNT() FROM saved_wallet");
  }

  @Override
  public int savedWalletsCount() {
    return __queryCount("SELECT COUNT() FROM saved_wallet WHERE type == 1");
  }

  private int __queryCount(String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<SavedWalletItem> __queryList(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWalletAddress = _cursor.getColumnIndexOrThrow("walletAddress");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
      final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("accountId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final List<SavedWalletItem> _result = new ArrayList<SavedWalletItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SavedWalletItem _item;
        _item = new SavedWalletItem();
        _item.setWalletAddress(_cursor.getString(_cursorIndexOfWalletAddress));
        _item.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
        _item.setAccountId(_cursor.getString(_cursorIndexOfAccountId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setAmount(_cursor.getString(_cursorIndexOfAmount));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
