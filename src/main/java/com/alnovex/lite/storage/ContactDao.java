package com.alnovex.lite.storage;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.alnovex.lite.storage.models.AlnovexContact;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

/**
 * Room DAO for the alnovex_contact table. contactType 1 is a registered contact, 3 an unregistered
 * one and 5 an invalid one; invitationStatus follows ContactsConstants.
 */
@Dao
public interface ContactDao {

    @Insert(onConflict = REPLACE)
    Long saveContact(AlnovexContact contact);

    @Query("SELECT * FROM alnovex_contact WHERE contactType == 5")
    List<AlnovexContact> getInvalidList();

    @Query("SELECT COUNT() FROM alnovex_contact WHERE contactType == 5")
    int isInvalidListEmpty();

    @Query("SELECT * FROM alnovex_contact WHERE contactType == 1")
    List<AlnovexContact> getRegisteredList();

    @Query("SELECT COUNT() FROM alnovex_contact WHERE contactType == 1")
    int isRegisteredListEmpty();

    @Query("SELECT * FROM alnovex_contact WHERE contactType == 1 AND invitationStatus == -1")
    List<AlnovexContact> getRegisteredInvited();

    @Query("SELECT * FROM alnovex_contact WHERE contactType == 3 AND invitationStatus > 0")
    List<AlnovexContact> getInvitedList();

    @Query("SELECT COUNT() FROM alnovex_contact WHERE contactType == 3 AND invitationStatus > 0")
    int isInvitedListEmpty();

    @Query("SELECT * FROM alnovex_contact WHERE contactType == 3 AND invitationStatus == 0")
    List<AlnovexContact> getNotInvitedList();

    @Query("SELECT * FROM alnovex_contact WHERE contactType == 3")
    List<AlnovexContact> getAllUnRegisteredList();

    @Query("SELECT COUNT() FROM alnovex_contact WHERE contactType == 3")
    int isUnregisteredListEmpty();

    @Query("SELECT COUNT() FROM alnovex_contact")
    int isCacheEmpty();

    @Query("DELETE FROM alnovex_contact")
    void deleteTable();

    @Delete
    void deleteUsers(List<AlnovexContact> contacts);
}
