package com.alnovex.lite.storage.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for CharitySupporter; read() takes the fields in the order write() puts them.
 */
public class CharitySupporter$$Parcelable
    implements Parcelable, ParcelWrapper<CharitySupporter>
{

    private CharitySupporter charitySupporter$$0;
    public static final Creator<CharitySupporter$$Parcelable> CREATOR = new Creator<CharitySupporter$$Parcelable>() {

        public CharitySupporter$$Parcelable createFromParcel(Parcel parcel) {
            return new CharitySupporter$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CharitySupporter$$Parcelable[] newArray(int size) {
            return new CharitySupporter$$Parcelable[size] ;
        }

    }
    ;

    public CharitySupporter$$Parcelable(CharitySupporter charitySupporter) {
        charitySupporter$$0 = charitySupporter;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(charitySupporter$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(CharitySupporter charitySupporter, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(charitySupporter);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(charitySupporter));
            parcel.writeString(InjectionUtil.getField(String.class, CharitySupporter.class, charitySupporter, "name"));
            parcel.writeString(InjectionUtil.getField(String.class, CharitySupporter.class, charitySupporter, "image"));
            parcel.writeString(InjectionUtil.getField(String.class, CharitySupporter.class, charitySupporter, "linkText"));
            parcel.writeString(InjectionUtil.getField(String.class, CharitySupporter.class, charitySupporter, "linkUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, CharitySupporter.class, charitySupporter, "type"));
        }
    }

    public CharitySupporter getParcel() {
        return charitySupporter$$0;
    }

    public static CharitySupporter read(Parcel parcel, IdentityCollection identityCollection) {
        CharitySupporter charitySupporter;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            charitySupporter = ((CharitySupporter) identityCollection.get(identity));
        } else {
            int reserved = identityCollection.reserve();
            charitySupporter = new CharitySupporter();
            identityCollection.put(reserved, charitySupporter);
            InjectionUtil.setField(CharitySupporter.class, charitySupporter, "name", parcel.readString());
            InjectionUtil.setField(CharitySupporter.class, charitySupporter, "image", parcel.readString());
            InjectionUtil.setField(CharitySupporter.class, charitySupporter, "linkText", parcel.readString());
            InjectionUtil.setField(CharitySupporter.class, charitySupporter, "linkUrl", parcel.readString());
            InjectionUtil.setField(CharitySupporter.class, charitySupporter, "type", parcel.readString());
            identityCollection.put(identity, charitySupporter);
        }
        return charitySupporter;
    }

    public int describeContents() {
        return 0;
    }

}
