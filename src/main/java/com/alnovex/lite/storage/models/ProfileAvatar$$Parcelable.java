package com.alnovex.lite.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for ProfileAvatar; read() takes the fields in the order write() puts them.
 */
public class ProfileAvatar$$Parcelable
    implements Parcelable, ParcelWrapper<ProfileAvatar>
{

    private ProfileAvatar profileAvatar$$0;
    public static final Creator<ProfileAvatar$$Parcelable> CREATOR = new Creator<ProfileAvatar$$Parcelable>() {

        public ProfileAvatar$$Parcelable createFromParcel(Parcel parcel) {
            return new ProfileAvatar$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public ProfileAvatar$$Parcelable[] newArray(int size) {
            return new ProfileAvatar$$Parcelable[size] ;
        }

    }
    ;

    public ProfileAvatar$$Parcelable(ProfileAvatar profileAvatar) {
        profileAvatar$$0 = profileAvatar;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(profileAvatar$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ProfileAvatar profileAvatar, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(profileAvatar);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(profileAvatar));
            parcel.writeString(InjectionUtil.getField(String.class, ProfileAvatar.class, profileAvatar, "url"));
        }
    }

    public ProfileAvatar getParcel() {
        return profileAvatar$$0;
    }

    public static ProfileAvatar read(Parcel parcel, IdentityCollection identityCollection) {
        ProfileAvatar profileAvatar;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            profileAvatar = ((ProfileAvatar) identityCollection.get(identity));
        } else {
            int reserved = identityCollection.reserve();
            profileAvatar = new ProfileAvatar();
            identityCollection.put(reserved, profileAvatar);
            InjectionUtil.setField(ProfileAvatar.class, profileAvatar, "url", parcel.readString());
            identityCollection.put(identity, profileAvatar);
        }
        return profileAvatar;
    }

    public int describeContents() {
        return 0;
    }

}
