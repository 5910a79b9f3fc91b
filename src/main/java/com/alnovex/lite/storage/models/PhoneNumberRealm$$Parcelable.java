package com.alnovex.lite.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for PhoneNumberRealm; read() takes the fields in the order write() puts them.
 */
public class PhoneNumberRealm$$Parcelable
    implements Parcelable, ParcelWrapper<PhoneNumberRealm>
{

    private PhoneNumberRealm phoneNumberRealm$$0;
    public static final Creator<PhoneNumberRealm$$Parcelable> CREATOR = new Creator<PhoneNumberRealm$$Parcelable>() {

        public PhoneNumberRealm$$Parcelable createFromParcel(Parcel parcel) {
            return new PhoneNumberRealm$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public PhoneNumberRealm$$Parcelable[] newArray(int size) {
            return new PhoneNumberRealm$$Parcelable[size] ;
        }

    }
    ;

    public PhoneNumberRealm$$Parcelable(PhoneNumberRealm phoneNumberRealm) {
        phoneNumberRealm$$0 = phoneNumberRealm;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(phoneNumberRealm$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(PhoneNumberRealm phoneNumberRealm, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(phoneNumberRealm);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(phoneNumberRealm));
            parcel.writeString(InjectionUtil.getField(String.class, PhoneNumberRealm.class, phoneNumberRealm, "countryCode"));
            parcel.writeString(InjectionUtil.getField(String.class, PhoneNumberRealm.class, phoneNumberRealm, "phoneNumber"));
            parcel.writeInt(InjectionUtil.getField(boolean.class, PhoneNumberRealm.class, phoneNumberRealm, "validated") ? 1 : 0);
        }
    }

    public PhoneNumberRealm getParcel() {
        return phoneNumberRealm$$0;
    }

    public static PhoneNumberRealm read(Parcel parcel, IdentityCollection identityCollection) {
        PhoneNumberRealm phoneNumberRealm;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            phoneNumberRealm = ((PhoneNumberRealm) identityCollection.get(identity));
        } else {
            int reserved = identityCollection.reserve();
            phoneNumberRealm = new PhoneNumberRealm();
            identityCollection.put(reserved, phoneNumberRealm);
            InjectionUtil.setField(PhoneNumberRealm.class, phoneNumberRealm, "countryCode", parcel.readString());
            InjectionUtil.setField(PhoneNumberRealm.class, phoneNumberRealm, "phoneNumber", parcel.readString());
            InjectionUtil.setField(PhoneNumberRealm.class, phoneNumberRealm, "validated", parcel.readInt() == 1);
            identityCollection.put(identity, phoneNumberRealm);
        }
        return phoneNumberRealm;
    }

    public int describeContents() {
        return 0;
    }

}
