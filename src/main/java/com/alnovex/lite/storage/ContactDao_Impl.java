package com.alnovex.lite.storage;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alnovex.lite.storage.models.AlnovexContact;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ContactDao_Impl implements ContactDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAlnovexContact;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAlnovexContact;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlnovexContact = new EntityInsertionAdapter<AlnovexContact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `alnovex_contact`(`name`,`phone`,`nickName`,`avatar`,`accountId`,`isOnline`,`isSelected`,`contactType`,`invitationStatus`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlnovexContact value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccountId());
        }
        final int _tmp;
        _tmp = value.getIsOnline() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getIsSelected() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getContactType());
        stmt.bindLong(9, value.getInvitationStatus());
      }
    };
    this.__deletionAdapterOfAlnovexContact = new EntityDeletionOrUpdateAdapter<AlnovexContact>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `alnovex_contact` WHERE `phone` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlnovexContact value) {
        if (value.getPhone() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhone());
        }
      }
    };
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alnovex_contact";
        return _query;
      }
    };
  }

  @Override
  public Long saveContact(AlnovexContact contact) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAlnovexContact.insertAndReturnId(contact);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUsers(List<AlnovexContact> contacts) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAlnovexContact.handleMultiple(contacts);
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
  public List<AlnovexContact> getInvalidList() {
    return __queryList("SELECT * FROM alnovex_contact WHERE contactType == 5");
  }

  @Override
  public int isInvalidListEmpty() {
    return __queryCount("SELECT COUNT() FROM alnovex_contact WHERE contactType == 5");
  }

  @Override
  public List<AlnovexContact> getRegisteredList() {
    return __queryList("SELECT * FROM alnovex_contact WHERE contactType == 1");
  }

  @Override
  public int isRegisteredListEmpty() {
    return __queryCount("SELECT COUNT() FROM alnovex_contact WHERE contactType == 1");
  }

  @Override
  public List<AlnovexContact> getRegisteredInvited() {
    return __queryList("SELECT * FROM alnovex_contact WHERE contactType == 1 AND invitationStatus == -1");
  }

  @Override
  public List<AlnovexContact> getInvitedList() {
    return __queryList("SELECT * FROM alnovex_contact WHERE contactType == 3 AND invitationStatus > 0");
  }

  @Override
  public int isInvitedListEmpty() {
    return __queryCount("SELECT COUNT() FROM alnovex_contact WHERE contactType == 3 AND invitationStatus > 0");
  }

  @Override
  public List<AlnovexContact> getNotInvitedList() {
    return __queryList("SELECT * FROM alnovex_contact WHERE contactType == 3 AND invitationStatus == 0");
  }

  @Override
  public List<AlnovexContact> getAllUnRegisteredList() {
    return __queryList("SELECT * FROM alnovex_contact WHERE contactType == 3");
  }

  @Override
  public int isUnregisteredListEmpty() {
    return __queryCount("SELECT COUNT() FROM alnovex_contact WHERE contactType == 3");
  }

  @Override
  public int isCacheEmpty() {
    return __queryCount("SELECT COUNT() FROM alnovex_contact");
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

  private List<AlnovexContact> __queryList(String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("accountId");
      final int _cursorIndexOfIsOnline = _cursor.getColumnIndexOrThrow("isOnline");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final int _cursorIndexOfContactType = _cursor.getColumnIndexOrThrow("contactType");
      final int _cursorIndexOfInvitationStatus = _cursor.getColumnIndexOrThrow("invitationStatus");
      final List<AlnovexContact> _result = new ArrayList<AlnovexContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlnovexContact _item;
        _item = new AlnovexContact();
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _item.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
        _item.setAccountId(_cursor.getString(_cursorIndexOfAccountId));
        _item.setIsOnline(_cursor.getInt(_cursorIndexOfIsOnline) != 0);
        _item.setIsSelected(_cursor.getInt(_cursorIndexOfIsSelected) != 0);
        _item.setContactType(_cursor.getInt(_cursorIndexOfContactType));
        _item.setInvitationStatus(_cursor.getInt(_cursorIndexOfInvitationStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
