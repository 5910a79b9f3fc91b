/*
 * Turns a Metadata into Parcel data and back with the same identity-key scheme as the other
 * Parceler wrappers. The transaction token is handled here. geoInfo, reactNativeImei and
 * deviceInfo are handed to their own wrappers' static write and read with the same
 * IdentityCollection. Private fields go through InjectionUtil by name, while deviceInfo is public
 * and is accessed directly.
 */
package com.alnovex.lite.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Metadata$$Parcelable
    implements Parcelable, ParcelWrapper<com.alnovex.lite.storage.models.Metadata>
{
    
    /**
     * Each rebuild starts a fresh IdentityCollection, so keys are scoped to one parcel.
     */
    public static final Parcelable.Creator<Metadata$$Parcelable> CREATOR = new Creator<Metadata$$Parcelable>() {


        @Override
        public Metadata$$Parcelable createFromParcel(Parcel parcel) {
            return new Metadata$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Metadata$$Parcelable[] newArray(int size) {
            return new Metadata$$Parcelable[size] ;
        }

    };
    private Metadata metadata$$0;

    public Metadata$$Parcelable(Metadata metadata$$2) {
        metadata$$0 = metadata$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(metadata$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A Metadata already in the map is written as its key alone. Otherwise the new key is written,
     * then the token and the three nested objects in the order read consumes them.
     */
    public static void write(Metadata metadata$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(metadata$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(metadata$$1));
            parcel$$1 .writeString(((String) InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.storage.models.Metadata.class, metadata$$1, "transactionToken")));
            // The same identityMap and flags are passed down, so nested objects share this
            // parcel's key space.
            GeoInfo$$Parcelable.write(((GeoInfo) InjectionUtil.getField(com.alnovex.lite.storage.models.GeoInfo.class, com.alnovex.lite.storage.models.Metadata.class, metadata$$1, "geoInfo")), parcel$$1, flags, identityMap$$0);
            ReactNativeImei$$Parcelable.write(((ReactNativeImei) InjectionUtil.getField(com.alnovex.lite.storage.models.ReactNativeImei.class, com.alnovex.lite.storage.models.Metadata.class, metadata$$1, "reactNativeImei")), parcel$$1, flags, identityMap$$0);
            // deviceInfo is a public field, so it is read directly instead of through
            // InjectionUtil.
            DeviceInfo$$Parcelable.write(metadata$$1.deviceInfo, parcel$$1, flags, identityMap$$0);
        }
    }

    @Override
    public Metadata getParcel() {
        return metadata$$0;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    /**
     * A key seen before returns the cached Metadata, or throws if that object is still being
     * built. A new key yields an empty Metadata filled from the parcel in write's order.
     */
    public static Metadata read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$2 .containsKey(identity$$1)) {
            if (identityMap$$2 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((Metadata) identityMap$$2 .get(identity$$1));
            }
        } else {
            int realIdentity$$2 = identityMap$$2 .reserve();
            com.alnovex.lite.storage.models.Metadata metadata$$4 = new com.alnovex.lite.storage.models.Metadata();
            // The new object enters the map before its nested objects are read, and is stored
            // under the parcel's key once they are done.
            identityMap$$2 .put(realIdentity$$2, metadata$$4);
            InjectionUtil.setField(com.alnovex.lite.storage.models.Metadata.class, metadata$$4, "transactionToken", parcel$$2 .readString());
            InjectionUtil.setField(com.alnovex.lite.storage.models.Metadata.class, metadata$$4, "geoInfo", GeoInfo$$Parcelable.read(parcel$$2, identityMap$$2));
            InjectionUtil.setField(com.alnovex.lite.storage.models.Metadata.class, metadata$$4, "reactNativeImei", ReactNativeImei$$Parcelable.read(parcel$$2, identityMap$$2));
            metadata$$4.deviceInfo = DeviceInfo$$Parcelable.read(parcel$$2, identityMap$$2);
            identityMap$$2 .put(identity$$1, metadata$$4);
            return metadata$$4;
        }
    }


}
