/*
 * Converts a User.ProfilePhoto to and from a Parcel: an integer id, then expiry, then url, both as
 * strings that may be null. Its static write and read let the User wrapper embed the photo in the
 * same parcel and IdentityCollection, and writeToParcel plus CREATOR handle a photo parcelled on
 * its own. Because the values carry no names, write and read must list expiry and url in the same
 * order.
 */
package com.alnovex.lite.models.request.trash.wallet;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$ProfilePhoto$$Parcelable implements android.os.Parcelable, ParcelWrapper<com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto> {

    private com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto profilePhoto$$0;

    public User$ProfilePhoto$$Parcelable(com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto profilePhoto) {
        profilePhoto$$0 = profilePhoto;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Ids start over for each top-level write, so they only mean something to a reader that
        // also starts a fresh collection, as CREATOR does.
        write(profilePhoto$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto profilePhoto, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(profilePhoto);
        // Any value other than -1 means this photo was already written earlier in the same pass,
        // so only the back-reference id is written.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(profilePhoto));
        // InjectionUtil takes fields by their declared names, so renaming expiry or url in
        // User.ProfilePhoto fails at run time rather than at compile time.
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto.class, profilePhoto, "expiry"));
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto.class, profilePhoto, "url"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto getParcel() {
        return profilePhoto$$0;
    }

    public static final android.os.Parcelable.Creator<User$ProfilePhoto$$Parcelable> CREATOR = new Creator<User$ProfilePhoto$$Parcelable>() {
        @Override
        public User$ProfilePhoto$$Parcelable[] newArray(int size) {
            return new User$ProfilePhoto$$Parcelable[size];
        }

        @Override
        public User$ProfilePhoto$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new User$ProfilePhoto$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known id returns the instance built earlier in this read; a reserved id signals an
        // instance loop and throws.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto) identityMap.get(identity);
        }
        com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto profilePhoto;
        int reservation = identityMap.reserve();
        profilePhoto = new com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto();
        identityMap.put(reservation, profilePhoto);
        InjectionUtil.setField(com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto.class, profilePhoto, "expiry", parcel.readString());
        InjectionUtil.setField(com.alnovex.lite.models.request.trash.wallet.User.ProfilePhoto.class, profilePhoto, "url", parcel.readString());
        identityMap.put(identity, profilePhoto);
        return profilePhoto;
    }

}
