/*
 * Writes a User.Name into a Parcel as an integer id followed by two strings, firstName then
 * lastName, and reads it back the same way. The static write and read take a shared
 * IdentityCollection so that User's wrapper can nest them, while the instance path through
 * writeToParcel and CREATOR starts its own. Example: a Name with firstName "Ann" and lastName
 * null, written for the first time in a pass, goes out as its new id, then "Ann", then null;
 * written again in the same pass, it goes out as the id alone.
 */
package com.alnovex.lite.models.request.trash.wallet;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$Name$$Parcelable implements android.os.Parcelable, ParcelWrapper<com.alnovex.lite.models.request.trash.wallet.User.Name> {

    private com.alnovex.lite.models.request.trash.wallet.User.Name name$$0;

    public User$Name$$Parcelable(com.alnovex.lite.models.request.trash.wallet.User.Name name) {
        name$$0 = name;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(name$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.alnovex.lite.models.request.trash.wallet.User.Name name, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // A Name already seen in this pass yields its id and only that id is written, so a reader
        // that has already built this id returns the same object.
        int identity = identityMap.getKey(name);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(name));
        // These two writes must stay in the same order as the setField reads below, because the
        // parcel holds no field names.
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.models.request.trash.wallet.User.Name.class, name, "firstName"));
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.models.request.trash.wallet.User.Name.class, name, "lastName"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.alnovex.lite.models.request.trash.wallet.User.Name getParcel() {
        return name$$0;
    }

    public static final android.os.Parcelable.Creator<User$Name$$Parcelable> CREATOR = new Creator<User$Name$$Parcelable>() {
        @Override
        public User$Name$$Parcelable[] newArray(int size) {
            return new User$Name$$Parcelable[size];
        }

        @Override
        public User$Name$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new User$Name$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static com.alnovex.lite.models.request.trash.wallet.User.Name read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An id already seen returns the stored instance; an id that is still only reserved ends
        // with ParcelerRuntimeException instead of a half-built object.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.alnovex.lite.models.request.trash.wallet.User.Name) identityMap.get(identity);
        }
        com.alnovex.lite.models.request.trash.wallet.User.Name name;
        int reservation = identityMap.reserve();
        name = new com.alnovex.lite.models.request.trash.wallet.User.Name();
        identityMap.put(reservation, name);
        InjectionUtil.setField(com.alnovex.lite.models.request.trash.wallet.User.Name.class, name, "firstName", parcel.readString());
        InjectionUtil.setField(com.alnovex.lite.models.request.trash.wallet.User.Name.class, name, "lastName", parcel.readString());
        identityMap.put(identity, name);
        return name;
    }

}
