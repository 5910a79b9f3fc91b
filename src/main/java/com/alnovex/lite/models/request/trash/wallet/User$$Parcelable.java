/*
 * Packs a User into an Android Parcel and rebuilds it, handing the nested ProfilePhoto,
 * PhoneNumber and Name to their own wrappers' static write and read. Both sides share one
 * IdentityCollection per top-level call, so an object met again is written as just its integer id
 * and read back as the same instance. The reader must take values in exactly the order the writer
 * puts them: the User id, accountId, then the photo, phone and name blocks.
 */
package com.alnovex.lite.models.request.trash.wallet;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable implements android.os.Parcelable, ParcelWrapper<com.alnovex.lite.models.request.trash.wallet.User> {

    /**
     * The wrapped model, set by the constructor or by CREATOR after reading, and returned
     * unchanged by getParcel.
     */
    private com.alnovex.lite.models.request.trash.wallet.User user$$0;

    public User$$Parcelable(com.alnovex.lite.models.request.trash.wallet.User user) {
        user$$0 = user;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A fresh IdentityCollection per call limits ids to this one parcel, and CREATOR likewise
        // starts a fresh one, so ids written here line up with ids seen on read.
        write(user$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.alnovex.lite.models.request.trash.wallet.User user, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 means this User has not yet been written in this pass; any other value is
        // written alone, which keeps shared references shared.
        int identity = identityMap.getKey(user);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(user));
        // Fields are read by name, so these strings must match User's declared field names. The
        // nested writes below go in photo, phone, name order, which read mirrors.
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.models.request.trash.wallet.User.class, user, "accountId"));
        User$ProfilePhoto$$Parcelable.write(InjectionUtil.getField(com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto.class, com.alnovex.lite.models.request.trash.wallet.User.class, user, "profilePhoto"), parcel, flags, identityMap);
        User$PhoneNumber$$Parcelable.write(InjectionUtil.getField(com.alnovex.lite.models.request.trash.wallet.User.PhoneNumber.class, com.alnovex.lite.models.request.trash.wallet.User.class, user, "phoneNumber"), parcel, flags, identityMap);
        User$Name$$Parcelable.write(InjectionUtil.getField(com.alnovex.lite.models.request.trash.wallet.User.Name.class, com.alnovex.lite.models.request.trash.wallet.User.class, user, "name"), parcel, flags, identityMap);
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public com.alnovex.lite.models.request.trash.wallet.User getParcel() {
        return user$$0;
    }

    public static final android.os.Parcelable.Creator<User$$Parcelable> CREATOR = new Creator<User$$Parcelable>() {
        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size];
        }

        @Override
        public User$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new User$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static com.alnovex.lite.models.request.trash.wallet.User read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.alnovex.lite.models.request.trash.wallet.User) identityMap.get(identity);
        }
        com.alnovex.lite.models.request.trash.wallet.User user;
        // The new instance is registered under a reservation before its fields are read, and under
        // the parcel's id only once all fields are set.
        int reservation = identityMap.reserve();
        user = new com.alnovex.lite.models.request.trash.wallet.User();
        identityMap.put(reservation, user);
        InjectionUtil.setField(com.alnovex.lite.models.request.trash.wallet.User.class, user, "accountId", parcel.readString());
        InjectionUtil.setField(com.alnovex.lite.models.request.trash.wallet.User.class, user, "profilePhoto", User$ProfilePhoto$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(com.alnovex.lite.models.request.trash.wallet.User.class, user, "phoneNumber", User$PhoneNumber$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(com.alnovex.lite.models.request.trash.wallet.User.class, user, "name", User$Name$$Parcelable.read(parcel, identityMap));
        identityMap.put(identity, user);
        return user;
    }

}
