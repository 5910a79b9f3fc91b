package com.alnovex.lite.storage;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.alnovex.lite.storage.models.WalletAddressItem;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

/**
 * Room DAO for the wallet_address table: addresses recently sent to, rows of type 3.
 */
@Dao
public interface WalletAddressDao {

    @Query("SELECT * FROM wallet_address WHERE type == 3 ORDER BY timestamp DESC ")
    List<WalletAddressItem> getRecents();

    @Query("SELECT COUNT() FROM wallet_address WHERE type == 3")
    int recentsCount();

    @Insert(onConflict = REPLACE)
    Long saveWallet(WalletAddressItem item);

    @Query("DELETE FROM wallet_address")
    void deleteTable();
}
