/*
 * Converts a DeviceInfo to and from an Android Parcel. Each object is preceded by an integer
 * identity from an IdentityCollection. A repeat is written as that identity alone, while a new one
 * is followed by tag and then androidId as strings. read consumes them in the same order and
 * injects them by reflection into a DeviceInfo made with the no-argument constructor. A fresh
 * collection is created for each top-level write or read.
 */
package com.alnovex.lite.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeviceInfo$$Parcelable
    implements Parcelable, ParcelWrapper<DeviceInfo>
{

    private DeviceInfo deviceInfo;
    public static final Creator<DeviceInfo$$Parcelable> CREATOR = new Creator<DeviceInfo$$Parcelable>() {


        public DeviceInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new DeviceInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public DeviceInfo$$Parcelable[] newArray(int size) {
            return new DeviceInfo$$Parcelable[size] ;
        }

    }
    ;

    public DeviceInfo$$Parcelable(DeviceInfo info) {
        deviceInfo = info;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(deviceInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(DeviceInfo info, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection .getKey(info);
        // -1 means the instance is new to this parcel; otherwise only its identity is written as a
        // back-reference.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityCollection .put(info));
            // Both fields are private and are read through InjectionUtil. tag must precede
            // androidId to match read.
            parcel .writeString(((String) ((String) InjectionUtil.getField(String.class, DeviceInfo.class, info, "tag"))));
            parcel .writeString(((String) ((String) InjectionUtil.getField(String.class, DeviceInfo.class, info, "androidId"))));
        }
    }

    public DeviceInfo getParcel() {
        return deviceInfo;
    }

    public static DeviceInfo read(Parcel parcel, IdentityCollection identityCollection) {
        DeviceInfo info;
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            // A still-reserved identity refers to an unfinished instance, so reading stops with
            // ParcelerRuntimeException.
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            info = ((DeviceInfo) identityCollection .get(identity));
        } else {
            // The empty instance takes a reserved slot before the strings are read; the parcel's
            // identity is mapped to it once both fields are set.
            int reserved = identityCollection .reserve();
            info = new DeviceInfo();
            identityCollection .put(reserved, info);
            InjectionUtil.setField(DeviceInfo.class, info, "tag", parcel .readString());
            InjectionUtil.setField(DeviceInfo.class, info, "androidId", parcel .readString());
            identityCollection .put(identity, info);
        }
        return info;
    }

    public int describeContents() {
        return 0;
    }

}
