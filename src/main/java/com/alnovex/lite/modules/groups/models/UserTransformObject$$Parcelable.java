package com.alnovex.lite.modules.groups.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for UserTransformObject; read() takes the fields in the order write() puts them.
 */
public class UserTransformObject$$Parcelable
    implements Parcelable, ParcelWrapper<UserTransformObject>
{

    private UserTransformObject userTransformObject$$0;
    public static final Creator<UserTransformObject$$Parcelable> CREATOR = new Creator<UserTransformObject$$Parcelable>() {

        public UserTransformObject$$Parcelable createFromParcel(Parcel parcel) {
            return new UserTransformObject$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public UserTransformObject$$Parcelable[] newArray(int size) {
            return new UserTransformObject$$Parcelable[size] ;
        }

    }
    ;

    public UserTransformObject$$Parcelable(UserTransformObject userTransformObject) {
        userTransformObject$$0 = userTransformObject;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(userTransformObject$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(UserTransformObject userTransformObject, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(userTransformObject);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(userTransformObject));
            parcel.writeString(InjectionUtil.getField(String.class, UserTransformObject.class, userTransformObject, "userId"));
            parcel.writeString(InjectionUtil.getField(String.class, UserTransformObject.class, userTransformObject, "firstName"));
            parcel.writeString(InjectionUtil.getField(String.class, UserTransformObject.class, userTransformObject, "lastName"));
            parcel.writeString(InjectionUtil.getField(String.class, UserTransformObject.class, userTransformObject, "nickName"));
            parcel.writeString(InjectionUtil.getField(String.class, UserTransformObject.class, userTransformObject, "phoneNumber"));
            parcel.writeString(InjectionUtil.getField(String.class, UserTransformObject.class, userTransformObject, "profileAvatar"));
            parcel.writeInt(InjectionUtil.getField(boolean.class, UserTransformObject.class, userTransformObject, "online") ? 1 : 0);
            parcel.writeInt(InjectionUtil.getField(boolean.class, UserTransformObject.class, userTransformObject, "owner") ? 1 : 0);
        }
    }

    public UserTransformObject getParcel() {
        return userTransformObject$$0;
    }

    public static UserTransformObject read(Parcel parcel, IdentityCollection identityCollection) {
        UserTransformObject userTransformObject;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            userTransformObject = ((UserTransformObject) identityCollection.get(identity));
        } else {
            int reserved = identityCollection.reserve();
            userTransformObject = new UserTransformObject();
            identityCollection.put(reserved, userTransformObject);
            InjectionUtil.setField(UserTransformObject.class, userTransformObject, "userId", parcel.readString());
            InjectionUtil.setField(UserTransformObject.class, userTransformObject, "firstName", parcel.readString());
            InjectionUtil.setField(UserTransformObject.class, userTransformObject, "lastName", parcel.readString());
            InjectionUtil.setField(UserTransformObject.class, userTransformObject, "nickName", parcel.readString());
            InjectionUtil.setField(UserTransformObject.class, userTransformObject, "phoneNumber", parcel.readString());
            InjectionUtil.setField(UserTransformObject.class, userTransformObject, "profileAvatar", parcel.readString());
            InjectionUtil.setField(UserTransformObject.class, userTransformObject, "online", parcel.readInt() == 1);
            InjectionUtil.setField(UserTransformObject.class, userTransformObject, "owner", parcel.readInt() == 1);
            identityCollection.put(identity, userTransformObject);
        }
        return userTransformObject;
    }

    public int describeContents() {
        return 0;
    }

}
