/*
 * Service over MessageDao. It gets the DAO from the shared AppDatabase and turns each newest-first
 * DAO page into oldest-first order by reversing the returned list in place. Every query runs
 * synchronously on the caller's thread.
 */
package com.alnovex.lite.storage;

import android.content.Context;

import com.alnovex.lite.storage.models.response.MessageResponse;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

public class MessageDaoService {

    private MessageDao messageDao;

    public MessageDaoService(Context context) {
        AppDatabase appDatabase = AppDatabase.getAppDatabase(context);
        messageDao = appDatabase.messageDao();
    }

    /**
     * The DAO gives 10, 9, 8 for limit 3, and reversing makes it 8, 9, 10 for display.
     */
    public List<MessageResponse> getAll(String roomId, int limit) {
        List<MessageResponse> resp = messageDao.getAll(roomId, limit);
        Collections.reverse(resp);
        return resp;
    }

    public List<MessageResponse> getNewMessages(String roomId, long fromId, int limit) {
        List<MessageResponse> resp = messageDao.getNewMessages(roomId, fromId, limit);
        Collections.reverse(resp);
        return resp;
    }

    /**
     * The query and the reversal run now, on the calling thread. Flowable.just only wraps the
     * finished list, so subscribing later does not run the query again.
     */
    public Flowable<List<MessageResponse>> getOldMessages(String roomId, long fromId, int limit) {
        List<MessageResponse> resp = messageDao.getOldMessages(roomId, fromId, limit);
        Collections.reverse(resp);
        return Flowable.just(resp);
    }

    /**
     * Passes the list straight to the DAO. Rows with an existing key are replaced, and one id is
     * returned per message.
     */
    public List<Long> saveRooms(List<MessageResponse> rooms) {
        return messageDao.saveRooms(rooms);
    }

}
