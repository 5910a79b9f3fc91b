/*
 * Wraps the contact table's DAO from the shared AppDatabase with a save method and list and
 * emptiness queries. The DAO is fetched once in the constructor and used by every method. Only
 * insertOrUpdate runs in the background; every other call queries or deletes on the caller's
 * thread and returns its result directly.
 */
package com.alnovex.lite.storage;

import android.content.Context;

import com.alnovex.lite.storage.models.AlnovexContact;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Extending ContactsConstants lets this class and its subclasses use the row-type and invitation
 * codes unqualified.
 */
public class ContactsCacheService extends ContactsConstants {

    ContactDao contactDao;

    public ContactsCacheService(Context context) {
        contactDao = AppDatabase.getAppDatabase(context)
                .contactDao();
    }

    /**
     * A null contact is dropped. Otherwise the save runs on the RxJava io scheduler and the call
     * returns at once, so a read made straight afterwards may not yet see the row.
     */
    public void insertOrUpdate(AlnovexContact contactModel) {
        if (contactModel == null) return;

        Completable.fromCallable(() -> contactDao.saveContact(contactModel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public List<AlnovexContact> getInvalidList() {
        return contactDao.getInvalidList();
    }

    /**
     * The DAO count query is compared with 0, so true means no matching row. The other IsEmpty
     * methods and isCacheEmpty follow the same rule.
     */
    public boolean getInvalidListIsEmpty() {
        return contactDao.isInvalidListEmpty() == 0;
    }

    public boolean getRegisteredListIsEmpty() {
        return contactDao.isRegisteredListEmpty() == 0;
    }

    public List<AlnovexContact> getRegisteredList() {
        return contactDao.getRegisteredList();
    }

    public List<AlnovexContact> getRegisteredInvitedList() {
        return contactDao.getRegisteredInvited();
    }

    public List<AlnovexContact> getInvitedList() {
        return contactDao.getInvitedList();
    }

    public boolean getInvitedListIsEmpty() {
        return contactDao.isInvitedListEmpty() == 0;
    }

    public List<AlnovexContact> getNotInvitedList() {
        return contactDao.getNotInvitedList();
    }

    public List<AlnovexContact> getAllUnregisteredList() {
        return contactDao.getAllUnRegisteredList();
    }

    public boolean getAllUnregisteredListIsEmpty() {
        return contactDao.isUnregisteredListEmpty() == 0;
    }

    public boolean isCacheEmpty() {
        return  contactDao.isCacheEmpty() == 0;
    }

    public void clear() {
        contactDao.deleteTable();
    }

    /**
     * Deletes only the rows matching the given contacts; clear() above removes every row.
     */
    public void clearUsers(List<AlnovexContact> contacts) {
        contactDao.deleteUsers(contacts);
    }
}
