package com.alnovex.lite.modules.main;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's phone book for the contacts job tests: contacts of id, name and number, read as
 * phones or found by number, and written by the contact editor's batches.
 */
public class PhoneBook extends ContentProvider {

    static final class Entry {
        final long id;
        volatile String name, number;

        Entry(long id, String name, String number) {
            this.id = id;
            this.name = name;
            this.number = number;
        }
    }

    static final List<Entry> entries = new CopyOnWriteArrayList<>();

    /** Installs an empty phone book as the contacts provider. */
    static void install() {
        entries.clear();
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    static Entry add(String name, String number) {
        Entry e = new Entry(100 + entries.size(), name, number);
        entries.add(e);
        return e;
    }

    static Entry byId(long id) {
        for (Entry e : entries) if (e.id == id) return e;
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // a lookup by number matches when either number ends with the other's digits
        String wanted = uri.toString().contains("phone_lookup") ? digits(uri.getLastPathSegment()) : null;
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Entry e : entries) {
            String have = digits(e.number);
            if (wanted != null && (wanted.isEmpty() || !(have.endsWith(wanted) || wanted.endsWith(have)))) continue;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case ContactsContract.PhoneLookup._ID:
                    case ContactsContract.CommonDataKinds.Phone.CONTACT_ID:
                        row[i] = e.id;
                        break;
                    case ContactsContract.PhoneLookup.NUMBER:
                    case ContactsContract.CommonDataKinds.Phone.NUMBER:
                        row[i] = e.number;
                        break;
                    case ContactsContract.PhoneLookup.DISPLAY_NAME:
                        row[i] = e.name;
                        break;
                    case ContactsContract.CommonDataKinds.Phone.TYPE:
                        row[i] = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                        break;
                    default:
                        row[i] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
            return ContentUris.withAppendedId(uri, add(null, null).id);
        }
        Entry e = byId(values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
        if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
            e.number = values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER);
        } else {
            e.name = values.getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME) + " "
                    + values.getAsString(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
        }
        return ContentUris.withAppendedId(uri, e.id);
    }

    /** Updates by "contact_id = ? AND mimetype = ?": the number or the display name. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        Entry e = byId(Long.parseLong(args[0]));
        if (e == null) return 0;
        if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(args[1])) {
            e.number = values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER);
        } else {
            e.name = values.getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
        }
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }
}
