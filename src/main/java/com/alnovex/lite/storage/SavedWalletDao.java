/*
 * Declares Room access to the saved_wallet table. Rows with type 1 form a subset with their own
 * newest-first listing and count, while the other queries cover all rows.
 */
package com.alnovex.lite.storage;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alnovex.lite.storage.models.SavedWalletItem;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface SavedWalletDao {

    @Query("SELECT * FROM saved_wallet")
    List<SavedWalletItem> getAllRecords();

    @Query("SELECT * FROM saved_wallet WHERE type == 1 ORDER BY timestamp DESC ")
    List<SavedWalletItem> getSavedWallets();

    @Query("SELECT COUNT() FROM saved_wallet")
    int cacheCount();

    @Query("SELECT COUNT() FROM saved_wallet WHERE type == 1")
    int savedWalletsCount();

    /**
     * Returns the row id of the inserted item; an existing conflicting row is replaced.
     */
    @Insert(onConflict = REPLACE)
    Long saveWallet(SavedWalletItem item);

    @Query("DELETE FROM saved_wallet")
    void deleteTable();

    @Delete
    void deleteItem(SavedWalletItem item);

    @Update
    void updateItem(SavedWalletItem item);

    /**
     * Returns at most one row, or null when no walletAddress matches.
     */
    @Query("SELECT * from saved_wallet where walletAddress = :address LIMIT 1")
    SavedWalletItem getItemByAddress(String address);
}
