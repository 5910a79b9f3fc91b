package com.alnovex.lite.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alnovex.lite.storage.models.WalletAddressItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class WalletAddressDao_Impl implements WalletAddressDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWalletAddressItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  public WalletAddressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWalletAddressItem = new EntityInsertionAdapter<WalletAddressItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `wallet_address`(`walletAddress`,`avatar`,`type`,`amount`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WalletAddressItem value) {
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
        stmt.bindLong(3, value.getType());
        if (value.getAmount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAmount());
        }
        stmt.bindLong(5, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wallet_address";
        return _query;
      }
    };
  }

  @Override
  public Long saveWallet(WalletAddressItem item) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfWalletAddressItem.insertAndReturnId(item);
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
      __preparedStmtOfDeleteTable.release(_stmt);
    }
  }

  @Override
  public List<WalletAddressItem> getRecents() {
    final String _sql = "SELECT * FROM wallet_address WHERE type == 3 ORDER BY timestamp DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWalletAddress = _cursor.getColumnIndexOrThrow("walletAddress");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final List<WalletAddressItem> _result = new ArrayList<WalletAddressItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WalletAddressItem _item;
        _item = new WalletAddressItem();
        _item.setWalletAddress(_cursor.getString(_cursorIndexOfWalletAddress));
        _item.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setAmount(_cursor.getString(_cursorIndexOfAmount));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int recentsCount() {
    final String _sql = "SELECT COUNT() FROM wallet_address WHERE type == 3";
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
}
