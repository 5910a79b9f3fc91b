package com.alnovex.lite.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for GeoInfo; read() takes the fields in the order write() puts them.
 */
public class GeoInfo$$Parcelable
    implements Parcelable, ParcelWrapper<GeoInfo>
{

    private GeoInfo geoInfo$$0;
    public static final Creator<GeoInfo$$Parcelable> CREATOR = new Creator<GeoInfo$$Parcelable>() {

        public GeoInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new GeoInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public GeoInfo$$Parcelable[] newArray(int size) {
            return new GeoInfo$$Parcelable[size] ;
        }

    }
    ;

    public GeoInfo$$Parcelable(GeoInfo geoInfo) {
        geoInfo$$0 = geoInfo;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(geoInfo$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(GeoInfo geoInfo, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(geoInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(geoInfo));
            parcel.writeString(InjectionUtil.getField(String.class, GeoInfo.class, geoInfo, "latitude"));
            parcel.writeString(InjectionUtil.getField(String.class, GeoInfo.class, geoInfo, "longitude"));
        }
    }

    public GeoInfo getParcel() {
        return geoInfo$$0;
    }

    public static GeoInfo read(Parcel parcel, IdentityCollection identityCollection) {
        GeoInfo geoInfo;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            geoInfo = ((GeoInfo) identityCollection.get(identity));
        } else {
            int reserved = identityCollection.reserve();
            geoInfo = new GeoInfo();
            identityCollection.put(reserved, geoInfo);
            InjectionUtil.setField(GeoInfo.class, geoInfo, "latitude", parcel.readString());
            InjectionUtil.setField(GeoInfo.class, geoInfo, "longitude", parcel.readString());
            identityCollection.put(identity, geoInfo);
        }
        return geoInfo;
    }

    public int describeContents() {
        return 0;
    }

}
