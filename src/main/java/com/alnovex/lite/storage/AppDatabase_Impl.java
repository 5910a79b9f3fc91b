/*
 * Backs AppDatabase with a concrete Room database over seven SQLite tables. It supplies the open
 * helper that creates, drops and validates those tables, the invalidation tracker that watches
 * them, and one lazily built DAO per table. createOpenHelper wraps a RoomOpenHelper delegate in
 * the configured SQLite helper factory, so table creation, opening and migration checks all run
 * through the delegate's callbacks. onOpen stores the live connection in the inherited mDatabase
 * field and starts the invalidation tracker before any registered callbacks run. The DAO accessors
 * all lock on this instance and hand each DAO a reference to this database.
 */
package com.alnovex.lite.storage;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set at most once, by its accessor, under the instance lock;
   * volatile makes the lock-free first read see a fully constructed DAO that another thread
   * published.
   */
  private volatile RoomDao _roomDao;

  private volatile ContactDao _contactDao;

  private volatile FilePathDao _filePathDao;

  private volatile WalletAddressDao _walletAddressDao;

  private volatile SavedWalletDao _savedWalletDao;

  private volatile MessageDao _messageDao;

  private volatile ChatRoomDao _chatRoomDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2 goes to the delegate. The hash passed as the last argument to
    // RoomOpenHelper must equal the one written into room_master_table in createAllTables, because
    // RoomOpenHelper checks the stored hash against it when the database opens; changing any table
    // definition means changing both strings together.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table is created only if absent. rooms_json_cache is keyed by refId rather than id,
        // so id may be null, but two rows with the same refId cannot coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rooms_json_cache` (`id` INTEGER, `refId` TEXT NOT NULL, `json` TEXT, `date` INTEGER NOT NULL, PRIMARY KEY(`refId`))");
        // id is declared INTEGER PRIMARY KEY, so in SQLite it aliases the rowid, and inserting a
        // null id assigns a fresh value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_path` (`id` INTEGER, `accountId` TEXT, `path` TEXT, `url` TEXT, `file_name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alnovex_contact` (`name` TEXT, `phone` TEXT NOT NULL, `nickName` TEXT, `avatar` TEXT, `accountId` TEXT, `isOnline` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `contactType` INTEGER NOT NULL, `invitationStatus` INTEGER NOT NULL, PRIMARY KEY(`phone`))");
        // Unlike the tables, the indexes have no IF NOT EXISTS, so running this against a database
        // that already holds them raises an SQLite error.
        _db.execSQL("CREATE UNIQUE INDEX `index_alnovex_contact_phone` ON `alnovex_contact` (`phone`)");
        // message_id is required and is the key, so a second row with the same id conflicts on
        // insert. Only message_id, date_time, readStatus and seen are NOT NULL; status and
        // callback are nullable INTEGERs and every TEXT column is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`message_id` INTEGER NOT NULL, `message_type` TEXT, `text` TEXT, `payload` TEXT, `date_time` INTEGER NOT NULL, `readStatus` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `callback` INTEGER, `groupId` TEXT, `groupName` TEXT, `companionId` TEXT, `companionAvatar` TEXT, `companionName` TEXT, `groupAvatar` TEXT, `room_id` TEXT, `userId` TEXT, `appeal` TEXT, `avatar` TEXT, `avatar200` TEXT, `firstName` TEXT, `lastName` TEXT, `status` INTEGER, `phoneCountryCode` TEXT, `phoneNumber` TEXT, `nickName` TEXT, PRIMARY KEY(`message_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wallet_address` (`walletAddress` TEXT NOT NULL, `avatar` TEXT, `type` INTEGER NOT NULL, `amount` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`walletAddress`))");
        // This index is non-unique even though walletAddress is already the primary key, and
        // validateMigration expects it with unique set to false.
        _db.execSQL("CREATE  INDEX `index_wallet_address_walletAddress` ON `wallet_address` (`walletAddress`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_wallet` (`walletAddress` TEXT NOT NULL, `avatar` TEXT, `name` TEXT, `lastName` TEXT, `phoneNumber` TEXT, `accountId` TEXT, `type` INTEGER NOT NULL, `amount` TEXT, `timestamp` INTEGER NOT NULL, `nickName` TEXT, PRIMARY KEY(`walletAddress`))");
        _db.execSQL("CREATE  INDEX `index_saved_wallet_walletAddress` ON `saved_wallet` (`walletAddress`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_room` (`roomId` TEXT NOT NULL, `avatar` TEXT, `name` TEXT, `phone` TEXT, `nickName` TEXT, PRIMARY KEY(`roomId`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_chat_room_roomId` ON `chat_room` (`roomId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE under a fixed id keeps exactly one hash row, overwriting any earlier
        // hash each time creation runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"16756cf0bc74f1e07439656b5a167cad\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the seven entity tables, each guarded by IF EXISTS so a partly built schema does
        // not fail. SQLite drops a table's indexes along with it. room_master_table is left in
        // place, and createAllTables then overwrites its row with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `rooms_json_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `file_path`");
        _db.execSQL("DROP TABLE IF EXISTS `alnovex_contact`");
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        _db.execSQL("DROP TABLE IF EXISTS `wallet_address`");
        _db.execSQL("DROP TABLE IF EXISTS `saved_wallet`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_room`");
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is inherited and is null when no callbacks were registered; otherwise each
        // one gets onCreate with the same connection, in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is set up and before any callbacks run, so
        // code reached from either finds the open connection already in mDatabase.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void validateMigration(SupportSQLiteDatabase _db) {
        // For each table, builds the schema this code expects and compares it with the one
        // TableInfo.read takes from the live database; the first mismatch throws
        // IllegalStateException naming the table and printing both forms. Each Column takes name,
        // SQLite type, not-null flag and primary-key position, where 0 means not in the key and 1
        // means the first key column.
        final HashMap<String, TableInfo.Column> _columnsRoomsJsonCache = new HashMap<String, TableInfo.Column>(4);
        _columnsRoomsJsonCache.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        // refId at position 1 is the sole key column and not-null, while id is nullable at
        // position 0, matching the CREATE TABLE above.
        _columnsRoomsJsonCache.put("refId", new TableInfo.Column("refId", "TEXT", true, 1));
        _columnsRoomsJsonCache.put("json", new TableInfo.Column("json", "TEXT", false, 0));
        _columnsRoomsJsonCache.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        // The expected TableInfo bundles the columns with an empty foreign-key set and an empty
        // index set, since createAllTables gives rooms_json_cache neither.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomsJsonCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomsJsonCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomsJsonCache = new TableInfo("rooms_json_cache", _columnsRoomsJsonCache, _foreignKeysRoomsJsonCache, _indicesRoomsJsonCache);
        final TableInfo _existingRoomsJsonCache = TableInfo.read(_db, "rooms_json_cache");
        if (! _infoRoomsJsonCache.equals(_existingRoomsJsonCache)) {
          throw new IllegalStateException("Migration didn't properly handle rooms_json_cache(com.alnovex.lite.storage.models.RoomJsonCache).\n"
                  + " Expected:\n" + _infoRoomsJsonCache + "\n"
                  + " Found:\n" + _existingRoomsJsonCache);
        }
        final HashMap<String, TableInfo.Column> _columnsFilePath = new HashMap<String, TableInfo.Column>(5);
        // id is the key at position 1 but is not flagged not-null, matching its plain INTEGER
        // PRIMARY KEY declaration.
        _columnsFilePath.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsFilePath.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0));
        _columnsFilePath.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsFilePath.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsFilePath.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilePath = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilePath = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilePath = new TableInfo("file_path", _columnsFilePath, _foreignKeysFilePath, _indicesFilePath);
        final TableInfo _existingFilePath = TableInfo.read(_db, "file_path");
        if (! _infoFilePath.equals(_existingFilePath)) {
          throw new IllegalStateException("Migration didn't properly handle file_path(com.alnovex.lite.storage.models.FilePath).\n"
                  + " Expected:\n" + _infoFilePath + "\n"
                  + " Found:\n" + _existingFilePath);
        }
        // These nine columns must match the nine in the CREATE TABLE, with phone and the four
        // INTEGER columns marked not-null.
        final HashMap<String, TableInfo.Column> _columnsAlnovexContact = new HashMap<String, TableInfo.Column>(9);
        _columnsAlnovexContact.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsAlnovexContact.put("phone", new TableInfo.Column("phone", "TEXT", true, 1));
        _columnsAlnovexContact.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsAlnovexContact.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsAlnovexContact.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0));
        _columnsAlnovexContact.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0));
        _columnsAlnovexContact.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        _columnsAlnovexContact.put("contactType", new TableInfo.Column("contactType", "INTEGER", true, 0));
        _columnsAlnovexContact.put("invitationStatus", new TableInfo.Column("invitationStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlnovexContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlnovexContact = new HashSet<TableInfo.Index>(1);
        // The expected index is unique on phone and carries the exact name used in
        // createAllTables.
        _indicesAlnovexContact.add(new TableInfo.Index("index_alnovex_contact_phone", true, Arrays.asList("phone")));
        final TableInfo _infoAlnovexContact = new TableInfo("alnovex_contact", _columnsAlnovexContact, _foreignKeysAlnovexContact, _indicesAlnovexContact);
        final TableInfo _existingAlnovexContact = TableInfo.read(_db, "alnovex_contact");
        if (! _infoAlnovexContact.equals(_existingAlnovexContact)) {
          throw new IllegalStateException("Migration didn't properly handle alnovex_contact(com.alnovex.lite.storage.models.AlnovexContact).\n"
                  + " Expected:\n" + _infoAlnovexContact + "\n"
                  + " Found:\n" + _existingAlnovexContact);
        }
        // Twenty-five columns are expected; the map is sized for them up front. Only message_id,
        // date_time, readStatus and seen are not-null, matching the CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(25);
        _columnsMessages.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 1));
        _columnsMessages.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0));
        _columnsMessages.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsMessages.put("payload", new TableInfo.Column("payload", "TEXT", false, 0));
        _columnsMessages.put("date_time", new TableInfo.Column("date_time", "INTEGER", true, 0));
        _columnsMessages.put("readStatus", new TableInfo.Column("readStatus", "INTEGER", true, 0));
        _columnsMessages.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0));
        _columnsMessages.put("callback", new TableInfo.Column("callback", "INTEGER", false, 0));
        _columnsMessages.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0));
        _columnsMessages.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0));
        _columnsMessages.put("companionId", new TableInfo.Column("companionId", "TEXT", false, 0));
        _columnsMessages.put("companionAvatar", new TableInfo.Column("companionAvatar", "TEXT", false, 0));
        _columnsMessages.put("companionName", new TableInfo.Column("companionName", "TEXT", false, 0));
        _columnsMessages.put("groupAvatar", new TableInfo.Column("groupAvatar", "TEXT", false, 0));
        _columnsMessages.put("room_id", new TableInfo.Column("room_id", "TEXT", false, 0));
        _columnsMessages.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsMessages.put("appeal", new TableInfo.Column("appeal", "TEXT", false, 0));
        _columnsMessages.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsMessages.put("avatar200", new TableInfo.Column("avatar200", "TEXT", false, 0));
        _columnsMessages.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsMessages.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsMessages.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsMessages.put("phoneCountryCode", new TableInfo.Column("phoneCountryCode", "TEXT", false, 0));
        _columnsMessages.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0));
        _columnsMessages.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle messages(com.alnovex.lite.storage.models.response.MessageResponse).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        final HashMap<String, TableInfo.Column> _columnsWalletAddress = new HashMap<String, TableInfo.Column>(5);
        _columnsWalletAddress.put("walletAddress", new TableInfo.Column("walletAddress", "TEXT", true, 1));
        _columnsWalletAddress.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsWalletAddress.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsWalletAddress.put("amount", new TableInfo.Column("amount", "TEXT", false, 0));
        _columnsWalletAddress.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletAddress = new HashSet<TableInfo.Index>(1);
        // The index is expected to be non-unique (false), matching the plain CREATE INDEX issued
        // for wallet_address.
        _indicesWalletAddress.add(new TableInfo.Index("index_wallet_address_walletAddress", false, Arrays.asList("walletAddress")));
        final TableInfo _infoWalletAddress = new TableInfo("wallet_address", _columnsWalletAddress, _foreignKeysWalletAddress, _indicesWalletAddress);
        final TableInfo _existingWalletAddress = TableInfo.read(_db, "wallet_address");
        if (! _infoWalletAddress.equals(_existingWalletAddress)) {
          throw new IllegalStateException("Migration didn't properly handle wallet_address(com.alnovex.lite.storage.models.WalletAddressItem).\n"
                  + " Expected:\n" + _infoWalletAddress + "\n"
                  + " Found:\n" + _existingWalletAddress);
        }
        // saved_wallet repeats the wallet_address columns and adds name, lastName, phoneNumber,
        // accountId and nickName, ten in all; only walletAddress, type and timestamp are not-null.
        final HashMap<String, TableInfo.Column> _columnsSavedWallet = new HashMap<String, TableInfo.Column>(10);
        _columnsSavedWallet.put("walletAddress", new TableInfo.Column("walletAddress", "TEXT", true, 1));
        _columnsSavedWallet.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsSavedWallet.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSavedWallet.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsSavedWallet.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0));
        _columnsSavedWallet.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0));
        _columnsSavedWallet.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsSavedWallet.put("amount", new TableInfo.Column("amount", "TEXT", false, 0));
        _columnsSavedWallet.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsSavedWallet.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedWallet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedWallet = new HashSet<TableInfo.Index>(1);
        _indicesSavedWallet.add(new TableInfo.Index("index_saved_wallet_walletAddress", false, Arrays.asList("walletAddress")));
        final TableInfo _infoSavedWallet = new TableInfo("saved_wallet", _columnsSavedWallet, _foreignKeysSavedWallet, _indicesSavedWallet);
        final TableInfo _existingSavedWallet = TableInfo.read(_db, "saved_wallet");
        if (! _infoSavedWallet.equals(_existingSavedWallet)) {
          throw new IllegalStateException("Migration didn't properly handle saved_wallet(com.alnovex.lite.storage.models.SavedWalletItem).\n"
                  + " Expected:\n" + _infoSavedWallet + "\n"
                  + " Found:\n" + _existingSavedWallet);
        }
        final HashMap<String, TableInfo.Column> _columnsChatRoom = new HashMap<String, TableInfo.Column>(5);
        _columnsChatRoom.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 1));
        _columnsChatRoom.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsChatRoom.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsChatRoom.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsChatRoom.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatRoom = new HashSet<TableInfo.Index>(1);
        // chat_room expects a unique index on roomId, the same one declared by the indices
        // attribute on the ChatRoom entity.
        _indicesChatRoom.add(new TableInfo.Index("index_chat_room_roomId", true, Arrays.asList("roomId")));
        final TableInfo _infoChatRoom = new TableInfo("chat_room", _columnsChatRoom, _foreignKeysChatRoom, _indicesChatRoom);
        final TableInfo _existingChatRoom = TableInfo.read(_db, "chat_room");
        // This is the last check; reaching the end of validateMigration without an exception means
        // all seven tables matched.
        if (! _infoChatRoom.equals(_existingChatRoom)) {
          throw new IllegalStateException("Migration didn't properly handle chat_room(com.alnovex.lite.storage.ChatRoom).\n"
                  + " Expected:\n" + _infoChatRoom + "\n"
                  + " Found:\n" + _existingChatRoom);
        }
      }
    }, "16756cf0bc74f1e07439656b5a167cad");
    // The RoomOpenHelper is registered as the SQLite callback, so the helper's create, upgrade and
    // open events run through the delegate above; context and file name come from the Room
    // configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The helper comes from whichever factory the configuration carries, so that factory decides
    // the SQLiteOpenHelper implementation behind this database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Lists the same seven tables that createAllTables creates; a table left out here would not
    // signal invalidation when its rows change.
    return new InvalidationTracker(this, "rooms_json_cache","file_path","alnovex_contact","messages","wallet_address","saved_wallet","chat_room");
  }

  @Override
  public RoomDao roomDao() {
    // Double-checked locking: once the DAO exists, the unlocked read returns it without
    // synchronising. The re-check inside synchronized(this) stops two threads that both saw null
    // from building two instances.
    if (_roomDao != null) {
      return _roomDao;
    } else {
      synchronized(this) {
        if(_roomDao == null) {
          _roomDao = new RoomDao_Impl(this);
        }
        return _roomDao;
      }
    }
  }

  @Override
  public ContactDao contactDao() {
    // Same pattern as roomDao. The lock is this database instance, shared by every accessor, so
    // building one DAO briefly blocks first calls to the others.
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public FilePathDao filePathDao() {
    if (_filePathDao != null) {
      return _filePathDao;
    } else {
      synchronized(this) {
        if(_filePathDao == null) {
          _filePathDao = new FilePathDao_Impl(this);
        }
        return _filePathDao;
      }
    }
  }

  @Override
  public WalletAddressDao walletAddressDao() {
    if (_walletAddressDao != null) {
      return _walletAddressDao;
    } else {
      synchronized(this) {
        if(_walletAddressDao == null) {
          _walletAddressDao = new WalletAddressDao_Impl(this);
        }
        return _walletAddressDao;
      }
    }
  }

  @Override
  public SavedWalletDao savedWalletDao() {
    if (_savedWalletDao != null) {
      return _savedWalletDao;
    } else {
      synchronized(this) {
        if(_savedWalletDao == null) {
          _savedWalletDao = new SavedWalletDao_Impl(this);
        }
        return _savedWalletDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public ChatRoomDao chatRoomDao() {
    if (_chatRoomDao != null) {
      return _chatRoomDao;
    } else {
      synchronized(this) {
        if(_chatRoomDao == null) {
          // Like every other DAO here, ChatRoomDao_Impl receives this database instance when it is
          // built.
          _chatRoomDao = new ChatRoomDao_Impl(this);
        }
        return _chatRoomDao;
      }
    }
  }
}
