/*
 * Declares the Room queries for the rooms_json_cache table: batch upsert, newest-first listing,
 * lookup by refId and a full wipe. RoomDao_Impl implements them.
 */
package com.alnovex.lite.storage;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.alnovex.lite.storage.models.RoomJsonCache;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface RoomDao {

    @Insert(onConflict = REPLACE)
    List<Long> saveRooms(List<RoomJsonCache> rooms);

    @Query("SELECT * FROM rooms_json_cache ORDER BY date DESC ")
    List<RoomJsonCache> getAll();

    /**
     * Matches on refId, not on the id column, and gives the first matching row or null when none
     * matches.
     */
    @Query("SELECT * FROM rooms_json_cache WHERE refId == :roomId")
    RoomJsonCache getById(String roomId);

    @Query("DELETE FROM rooms_json_cache")
    void deleteTable();

}
