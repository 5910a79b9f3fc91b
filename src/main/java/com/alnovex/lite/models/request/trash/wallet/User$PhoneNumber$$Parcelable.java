/*
 * Serialises a User.PhoneNumber to a Parcel as an integer id followed by the phoneNumber and
 * countryCode strings, and rebuilds it in the same order. The User wrapper reuses the static write
 * and read with its shared IdentityCollection, while writeToParcel and CREATOR each open a new
 * collection for a standalone round trip. In the parcel the number comes first and the country
 * code second, the reverse of their declaration order in User.PhoneNumber.
 */
package com.alnovex.lite.models.request.trash.wallet;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$PhoneNumber$$Parcelable implements android.os.Parcelable, ParcelWrapper<com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber> {

    /**
     * The wrapped value, returned as it is by getParcel.
     */
    private com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber phoneNumber$$0;

    public User$PhoneNumber$$Parcelable(com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber phoneNumber) {
        phoneNumber$$0 = phoneNumber;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(phoneNumber$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber phoneNumber, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written in this pass. A repeat gets only its
        // earlier id, so two fields pointing at one PhoneNumber still point at one after reading.
        int identity = identityMap.getKey(phoneNumber);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the next id and records the object, so later references within this write
        // resolve to it.
        parcel.writeInt(identityMap.put(phoneNumber));
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber.class, phoneNumber, "phoneNumber"));
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber.class, phoneNumber, "countryCode"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber getParcel() {
        return phoneNumber$$0;
    }

    public static final android.os.Parcelable.Creator<User$PhoneNumber$$Parcelable> CREATOR = new Creator<User$PhoneNumber$$Parcelable>() {
        @Override
        public User$PhoneNumber$$Parcelable[] newArray(int size) {
            return new User$PhoneNumber$$Parcelable[size];
        }

        @Override
        public User$PhoneNumber$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new User$PhoneNumber$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber) identityMap.get(identity);
        }
        com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber phoneNumber;
        // The empty instance is registered before its strings are read, as in the other wrappers;
        // its id is bound to the instance only after both fields are set.
        int reservation = identityMap.reserve();
        phoneNumber = new com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber();
        identityMap.put(reservation, phoneNumber);
        InjectionUtil.setField(com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber.class, phoneNumber, "phoneNumber", parcel.readString());
        InjectionUtil.setField(com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber.class, phoneNumber, "countryCode", parcel.readString());
        identityMap.put(identity, phoneNumber);
        return phoneNumber;
    }

}
