package com.alnovex.lite.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.storage.models.FilePath;
import com.alnovex.lite.storage.models.RoomJsonCache;
import com.alnovex.lite.storage.models.SavedWalletItem;
import com.alnovex.lite.storage.models.WalletAddressItem;
import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.storage.models.response.UserResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    private AppDatabase db;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    private static AlnovexContact contact(String phone, int type, int invitation) {
        AlnovexContact contact = new AlnovexContact();
        contact.setPhone(phone);
        contact.setName("n" + phone);
        contact.setContactType(type);
        contact.setInvitationStatus(invitation);
        return contact;
    }

    @Test
    public void contactsAreSplitByTypeAndInvitation() {
        ContactDao dao = db.contactDao();
        assertEquals(0, dao.isCacheEmpty());
        AlnovexContact registered = contact("+1 (555) 010-0001", 1, 0);
        registered.setNickName("nick");
        registered.setIsOnline(true);
        dao.saveContact(registered);
        dao.saveContact(contact("+15550100002", 3, 2));
        dao.saveContact(contact("+15550100003", 3, 0));
        dao.saveContact(contact("+15550100004", 5, 0));
        // Same phone again replaces the row.
        dao.saveContact(contact("+15550100003", 3, 0));

        List<AlnovexContact> registeredList = dao.getRegisteredList();
        assertEquals(1, registeredList.size());
        assertEquals("+15550100001", registeredList.get(0).getPhone());
        assertEquals("nick", registeredList.get(0).getNickName());
        assertTrue(registeredList.get(0).getIsOnline());
        assertEquals(2, dao.getAllUnRegisteredList().size());
        assertEquals("+15550100002", dao.getInvitedList().get(0).getPhone());
        assertEquals("+15550100003", dao.getNotInvitedList().get(0).getPhone());
        assertEquals(1, dao.getInvalidList().size());
        assertEquals(4, dao.isCacheEmpty());

        dao.deleteUsers(registeredList);
        assertEquals(0, dao.isRegisteredListEmpty());
        assertEquals(3, dao.isCacheEmpty());
        dao.deleteTable();
        assertEquals(0, dao.isCacheEmpty());
    }

    @Test
    public void walletsRoundTripNewestFirst() {
        WalletAddressDao recents = db.walletAddressDao();
        for (int i = 1; i <= 2; i++) {
            WalletAddressItem item = new WalletAddressItem();
            item.setWalletAddress("0xa" + i);
            item.setAmount(i + ".50");
            item.setTimestamp(i * 1000L);
            item.setType(3);
            recents.saveWallet(item);
        }
        assertEquals(2, recents.recentsCount());
        List<WalletAddressItem> list = recents.getRecents();
        assertEquals("0xa2", list.get(0).getWalletAddress());
        assertEquals("1.50", list.get(1).getAmount());
        assertEquals(1000L, list.get(1).getTimestamp());

        SavedWalletDao saved = db.savedWalletDao();
        SavedWalletItem item = new SavedWalletItem();
        item.setWalletAddress("0xb1");
        item.setName("Ann");
        item.setType(1);
        item.setNickName("ann");
        saved.saveWallet(item);
        SavedWalletItem header = new SavedWalletItem(0);
        header.setWalletAddress("0xb0");
        saved.saveWallet(header);
        assertEquals(2, saved.cacheCount());
        assertEquals(1, saved.savedWalletsCount());
        assertEquals("Ann", saved.getSavedWallets().get(0).getName());

        item.setName("Anna");
        saved.updateItem(item);
        SavedWalletItem read = saved.getItemByAddress("0xb1");
        assertEquals("Anna", read.getName());
        assertEquals("ann", read.getNickName());
        saved.deleteItem(read);
        assertNull(saved.getItemByAddress("0xb1"));
        assertEquals(1, saved.getAllRecords().size());
    }

    @Test
    public void chatRoomsRoundTrip() {
        ChatRoomDao dao = db.chatRoomDao();
        dao.saveRoom(new ChatRoom("r1", "a.png", "Room one", "+1555", null));
        dao.saveRoom(new ChatRoom("r2", null, null, "+1 555 2", "two"));
        assertEquals("Room one", dao.getRoomById("r1").getName());
        assertEquals("two", dao.getRoomById("r2").getNickName());

        dao.updateRoom(new ChatRoom("r1", "b.png", "Renamed", null, null));
        ChatRoom r1 = dao.getRoomById("r1");
        assertEquals("b.png", r1.getAvatar());
        assertNull(r1.getPhone());

        dao.deleteRoomById("r1");
        assertNull(dao.getRoomById("r1"));
        dao.deleteAllRooms(dao.getAllRooms());
        assertTrue(dao.getAllRooms().isEmpty());
    }

    @Test
    public void cachedRoomsFilesAndMessagesRoundTrip() {
        RoomJsonCache older = new RoomJsonCache();
        older.setRefId("a");
        older.setJson("{}");
        older.setDate(1);
        RoomJsonCache newer = new RoomJsonCache();
        newer.setRefId("b");
        newer.setDate(2);
        db.roomDao().saveRooms(Arrays.asList(older, newer));
        assertEquals("b", db.roomDao().getAll().get(0).getRefId());
        assertEquals("{}", db.roomDao().getById("a").getJson());

        db.filePathDao().saveFilePath(new FilePath("room1", "http://h/files/doc.pdf", "/sdcard/doc.pdf"));
        assertEquals("/sdcard/doc.pdf", db.filePathDao().getPath("room1", "doc.pdf").getPath());
        assertNull(db.filePathDao().getPath("room2", "doc.pdf"));

        UserResponse author = new UserResponse();
        author.setFirstName("Ann");
        MessageResponse withAuthor = new MessageResponse(5L, "text", "hi", 50, true, false, author, null);
        withAuthor.setRoomId("room1");
        MessageResponse noAuthor = new MessageResponse(6L, "text", "yo", 60, false, false, null, true);
        noAuthor.setRoomId("room1");
        db.messageDao().saveRooms(Arrays.asList(withAuthor, noAuthor));
        List<MessageResponse> messages = db.messageDao().getAll("room1", 10);
        assertEquals(6L, messages.get(0).getMessageId());
        assertNull(messages.get(0).getAuthor());
        assertTrue(messages.get(0).isCallback());
        assertEquals("Ann", messages.get(1).getAuthor().getFirstName());
        assertNull(messages.get(1).callback);
        assertEquals(1, db.messageDao().getOldMessages("room1", 6, 10).size());
        assertFalse(db.messageDao().getNewMessages("room1", 5, 10).isEmpty());
    }
}
