/*
 * Room DAO for the messages table. It bulk-saves with replace-on-conflict and returns one row id
 * per input, clears the table, and pages through a room's messages by message_id. Every read
 * orders newest first and caps the result at limit.
 */
package com.alnovex.lite.storage;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.alnovex.lite.storage.models.response.MessageResponse;

import java.util.List;

@Dao
public interface MessageDao {

    @Insert(onConflict = REPLACE)
    public List<Long> saveRooms(List<MessageResponse> rooms);

    /**
     * Returns the newest limit messages of a room. With ids 1 to 10 and limit 3, the result is 10,
     * 9, 8.
     */
    @Query("SELECT * FROM messages WHERE room_id = :roomId ORDER BY message_id DESC LIMIT :limit")
    List<MessageResponse> getAll(String roomId, int limit);

    @Query("DELETE FROM messages")
    void deleteTable();

    /**
     * Reads the page just before fromId. With fromId 5 and limit 2, the result is 4, 3.
     */
    @Query("SELECT * FROM messages WHERE room_id = :roomId AND message_id < :fromId ORDER BY message_id DESC LIMIT :limit")
    List<MessageResponse> getOldMessages(String roomId, long fromId, int limit);

    /**
     * Because the order is descending, this keeps the highest ids above fromId. With ids 6 to 10
     * above fromId 5 and limit 2, the result is 10, 9, and ids 6 to 8 are not returned.
     */
    @Query("SELECT * FROM messages WHERE room_id = :roomId AND message_id > :fromId ORDER BY message_id DESC LIMIT :limit")
    List<MessageResponse> getNewMessages(String roomId, long fromId, int limit);
}
