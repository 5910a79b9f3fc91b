/*
 * Declares the Room queries on chat_room: fetch one room by id or list them all, insert with
 * replace on key conflict, update, and delete by entity, by id, in bulk, or every row.
 */
package com.alnovex.lite.storage;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ChatRoomDao {

    /**
     * Returns null when no row has this roomId; roomId is the key, so at most one row can match
     * anyway.
     */
    @Query("SELECT * from chat_room where roomId = :roomId LIMIT 1")
    ChatRoom getRoomById(String roomId);

    /**
     * REPLACE removes any row with the same roomId before inserting this one; the returned Long is
     * the rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long saveRoom(ChatRoom data);

    @Update()
    void updateRoom(ChatRoom data);

    @Delete
    void deleteRoom(ChatRoom data);

    @Query("DELETE FROM chat_room WHERE roomId = :roomId")
    void deleteRoomById(String roomId);

    @Delete
    void deleteAllRooms(List<ChatRoom> rooms);

    @Query("SELECT * FROM chat_room")
    List<ChatRoom> getAllRooms();

    @Query("DELETE FROM chat_room")
    void deleteTable();
}
