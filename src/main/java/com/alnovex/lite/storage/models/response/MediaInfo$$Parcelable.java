package com.alnovex.lite.storage.models.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.net.Uri;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for MediaInfo; read() takes the fields in the order write() puts them.
 */
public class MediaInfo$$Parcelable
    implements Parcelable, ParcelWrapper<MediaInfo>
{

    private MediaInfo mediaInfo$$0;
    public static final Creator<MediaInfo$$Parcelable> CREATOR = new Creator<MediaInfo$$Parcelable>() {

        public MediaInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new MediaInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public MediaInfo$$Parcelable[] newArray(int size) {
            return new MediaInfo$$Parcelable[size] ;
        }

    }
    ;

    public MediaInfo$$Parcelable(MediaInfo mediaInfo) {
        mediaInfo$$0 = mediaInfo;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(mediaInfo$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(MediaInfo mediaInfo, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(mediaInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(mediaInfo));
            parcel.writeLong(InjectionUtil.getField(long.class, MediaInfo.class, mediaInfo, "id"));
            parcel.writeString(InjectionUtil.getField(String.class, MediaInfo.class, mediaInfo, "url"));
            parcel.writeString(InjectionUtil.getField(String.class, MediaInfo.class, mediaInfo, "type"));
            parcel.writeParcelable(InjectionUtil.getField(Uri.class, MediaInfo.class, mediaInfo, "localUri"), flags);
            parcel.writeString(InjectionUtil.getField(String.class, MediaInfo.class, mediaInfo, "path"));
        }
    }

    public MediaInfo getParcel() {
        return mediaInfo$$0;
    }

    public static MediaInfo read(Parcel parcel, IdentityCollection identityCollection) {
        MediaInfo mediaInfo;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            mediaInfo = ((MediaInfo) identityCollection.get(identity));
        } else {
            int reserved = identityCollection.reserve();
            mediaInfo = new MediaInfo();
            identityCollection.put(reserved, mediaInfo);
            InjectionUtil.setField(MediaInfo.class, mediaInfo, "id", parcel.readLong());
            InjectionUtil.setField(MediaInfo.class, mediaInfo, "url", parcel.readString());
            InjectionUtil.setField(MediaInfo.class, mediaInfo, "type", parcel.readString());
            InjectionUtil.setField(MediaInfo.class, mediaInfo, "localUri", parcel.readParcelable(MediaInfo$$Parcelable.class.getClassLoader()));
            InjectionUtil.setField(MediaInfo.class, mediaInfo, "path", parcel.readString());
            identityCollection.put(identity, mediaInfo);
        }
        return mediaInfo;
    }

    public int describeContents() {
        return 0;
    }

}
