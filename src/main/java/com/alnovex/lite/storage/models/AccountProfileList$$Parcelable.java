/*
 * Converts an AccountProfileList to and from an Android Parcel. After the list object's own
 * identity, the size of accountProfiles is written, with -1 standing for a null list. Each element
 * then follows through AccountProfile$$Parcelable using the same IdentityCollection. Because the
 * collection is shared, a profile that occurs more than once in the list is written once and read
 * back as a single shared instance. read mirrors write in the same order.
 */
package com.alnovex.lite.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AccountProfileList$$Parcelable
    implements Parcelable, ParcelWrapper<AccountProfileList>
{

    private AccountProfileList accountProfileList;
    public static final Creator<AccountProfileList$$Parcelable> CREATOR = new Creator<AccountProfileList$$Parcelable>() {


        public AccountProfileList$$Parcelable createFromParcel(Parcel parcel) {
            return new AccountProfileList$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public AccountProfileList$$Parcelable[] newArray(int size) {
            return new AccountProfileList$$Parcelable[size] ;
        }

    }
    ;

    public AccountProfileList$$Parcelable(AccountProfileList list) {
        accountProfileList = list;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(accountProfileList, parcel, flags, new IdentityCollection());
    }

    public static void write(AccountProfileList list, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection .getKey(list);
        // A list already written in this parcel is emitted as its identity only.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityCollection .put(list));
            // A null list and an empty list stay distinct on the wire: null is written as -1 and
            // an empty list as 0 with no elements after it.
            if (list .accountProfiles == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(list .accountProfiles .size());
                for (Iterator<AccountProfile> iterator = list .accountProfiles .iterator(); iterator .hasNext(); ) {
                    AccountProfile profile = ((AccountProfile) iterator .next());
                    // The shared identityCollection lets repeated or cross-referenced profiles be
                    // written as back-references instead of full copies.
                    AccountProfile$$Parcelable.write(profile, parcel, flags, identityCollection);
                }
            }
        }
    }

    public AccountProfileList getParcel() {
        return accountProfileList;
    }

    public static AccountProfileList read(Parcel parcel, IdentityCollection identityCollection) {
        AccountProfileList list;
        int size;
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            // A reserved identity points at an instance still being built, so reading stops with
            // ParcelerRuntimeException.
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            list = ((AccountProfileList) identityCollection .get(identity));
        } else {
            int reserved = identityCollection .reserve();
            list = new AccountProfileList();
            identityCollection .put(reserved, list);
            size = parcel .readInt();
            ArrayList<AccountProfile> profiles;
            // Any negative size restores null, matching the -1 written for a null list. A size of
            // 0 gives an empty ArrayList.
            if (size < 0) {
                profiles = null;
            } else {
                // The ArrayList is sized up front from the stored count. The list replaces
                // accountProfiles only after every element has been read.
                profiles = new ArrayList<AccountProfile>(size) ;
                for (int i = 0; i < size; i ++) {
                    AccountProfile profile = ((AccountProfile) AccountProfile$$Parcelable.read(parcel, identityCollection));
                    profiles .add(profile);
                }
            }
            list.accountProfiles = (profiles);
            // The identity from the parcel is mapped only after the whole list is filled, so later
            // references get the complete object.
            identityCollection .put(identity, list);
        }
        return list;
    }

    public int describeContents() {
        return 0;
    }

}
