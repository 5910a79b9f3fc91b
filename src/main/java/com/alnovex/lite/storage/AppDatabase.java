/*
 * Room database that holds seven entity tables, exposes one DAO per table and is shared as a
 * single process-wide instance. getAppDatabase builds it on first use, registers the version 1 to
 * 2 migration and allows queries on the main thread. dropAllTables empties each table in turn
 * through its DAO.
 */
package com.alnovex.lite.storage;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

import com.alnovex.lite.storage.helpers.Converters;
import com.alnovex.lite.storage.models.FilePath;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.storage.models.RoomJsonCache;
import com.alnovex.lite.storage.models.SavedWalletItem;
import com.alnovex.lite.storage.models.WalletAddressItem;
import com.alnovex.lite.storage.models.response.MessageResponse;

@Database(entities = {
        RoomJsonCache.class,
        FilePath.class,
        AlnovexContact.class,
        MessageResponse.class,
        WalletAddressItem.class,
        SavedWalletItem.class,
        ChatRoom.class
}, version = 2)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {

    // Lazily created singleton; it stays null until the first getAppDatabase call.
    private static AppDatabase appDatabase;

    public abstract RoomDao roomDao();

    public abstract ContactDao contactDao();

    public abstract FilePathDao filePathDao();

    public abstract MessageDao messageDao();

    public abstract WalletAddressDao walletAddressDao();

    public abstract SavedWalletDao savedWalletDao();

    public abstract ChatRoomDao chatRoomDao();

    // Only the first call builds the database, using the context it was given; later calls return
    // that instance and do not use their own context.
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (appDatabase == null) {
            synchronized (AppDatabase.class) {
                if (appDatabase == null) {
                    // allowMainThreadQueries lets every DAO call, including those in
                    // dropAllTables, run on whatever thread calls it, main thread included.
                    appDatabase = Room.databaseBuilder(context, AppDatabase.class, "humaniqdb_8.db")
                            .addMigrations(MIGRATION_1_2)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return appDatabase;
    }

    /**
     * cleans all the data
     */
    public static void dropAllTables(Context context) {
        // Removes rows but keeps the schema and version; each line goes through getAppDatabase,
        // which returns the same instance after the first call.
        AppDatabase.getAppDatabase(context).roomDao().deleteTable();
        AppDatabase.getAppDatabase(context).contactDao().deleteTable();
        AppDatabase.getAppDatabase(context).filePathDao().deleteTable();
        AppDatabase.getAppDatabase(context).messageDao().deleteTable();
        AppDatabase.getAppDatabase(context).walletAddressDao().deleteTable();
        AppDatabase.getAppDatabase(context).savedWalletDao().deleteTable();
        AppDatabase.getAppDatabase(context).chatRoomDao().deleteTable();
    }


    // Upgrades version 1 files by adding a nullable nickName text column to four tables, so
    // existing rows get null there. Without it Room would throw when opening a version 1 file,
    // since no destructive fallback is configured.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE messages ADD COLUMN nickName TEXT");
            database.execSQL("ALTER TABLE alnovex_contact ADD COLUMN nickName TEXT");
            database.execSQL("ALTER TABLE chat_room ADD COLUMN nickName TEXT");
            database.execSQL("ALTER TABLE saved_wallet ADD COLUMN nickName TEXT");
        }
    };
}
