/*
 * Lets a Country travel through an Android Parcel by wrapping it and copying its private fields in
 * and out by reflection. writeToParcel and CREATOR each start a fresh IdentityCollection, which
 * write and read use to give each instance a numeric key. An instance met twice in one parcel is
 * therefore written once and read back as the same object. The field order in write and read must
 * stay identical, because a Parcel is read strictly in sequence.
 */
package com.alnovex.lite.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Country$$Parcelable
    implements Parcelable, ParcelWrapper<Country>
{

    private Country country;
    public static final android.os.Parcelable.Creator<Country$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Country$$Parcelable>() {


        @Override
        public Country$$Parcelable createFromParcel(Parcel parcel1)
        {
            return new Country$$Parcelable(read(parcel1, new IdentityCollection()));
        }

        @Override
        public Country$$Parcelable[] newArray(int i)
        {
            return new Country$$Parcelable[i];
        }

    }
;

    public Country$$Parcelable(Country country1)
    {
        country = country1;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel1, int i)
    {
        write(country, parcel1, i, new IdentityCollection());
    }

    public static void write(Country country1, Parcel parcel1, int i, IdentityCollection identitycollection)
    {
        // getKey returns -1 for an instance not yet written; otherwise only its key goes into the
        // parcel, and read resolves that key to the object it already rebuilt.
        int j = identitycollection.getKey(country1);
        if(j != -1)
        {
            parcel1.writeInt(j);
            return;
        } else
        {
            parcel1.writeInt(identitycollection.put(country1));
            // Fields are fetched by name through InjectionUtil, so renaming a Country field
            // without changing these strings breaks writing.
            parcel1.writeString(InjectionUtil.getField(String.class, Country.class, country1, "mCountryISO"));
            parcel1.writeString(InjectionUtil.getField(String.class, Country.class, country1, "phoneHint"));
            parcel1.writeInt(InjectionUtil.getField(Integer.TYPE, Country.class, country1, "mCountryCode").intValue());
            parcel1.writeInt(InjectionUtil.getField(Integer.TYPE, Country.class, country1, "mNum").intValue());
            parcel1.writeString(InjectionUtil.getField(String.class, Country.class, country1, "mName"));
            parcel1.writeString(InjectionUtil.getField(String.class, Country.class, country1, "mCountryCodeStr"));
            parcel1.writeInt(InjectionUtil.getField(Integer.TYPE, Country.class, country1, "mResId").intValue());
            return;
        }
    }

    @Override
    public Country getParcel()
    {
        return country;
    }

    public static Country read(Parcel parcel1, IdentityCollection identitycollection)
    {
        int i = parcel1.readInt();
        // A known key means this instance was already met in the parcel; if its slot is only
        // reserved, the object is still being built, so an exception is thrown instead of
        // returning it.
        if(identitycollection.containsKey(i))
        {
            if(identitycollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Country)identitycollection.get(i);
        } else
        {
            // The empty Country is stored under a reserved slot before its fields are read, so a
            // key pointing back to it during reading is caught as a loop.
            int j = identitycollection.reserve();
            Country country1 = new Country();
            identitycollection.put(j, country1);
            // Reads mirror write in the same order; a Parcel carries no field names, so any
            // mismatch shifts every later value.
            InjectionUtil.setField(Country.class, country1, "mCountryISO", parcel1.readString());
            InjectionUtil.setField(Country.class, country1, "phoneHint", parcel1.readString());
            InjectionUtil.setField(Country.class, country1, "mCountryCode", parcel1.readInt());
            InjectionUtil.setField(Country.class, country1, "mNum", parcel1.readInt());
            InjectionUtil.setField(Country.class, country1, "mName", parcel1.readString());
            InjectionUtil.setField(Country.class, country1, "mCountryCodeStr", parcel1.readString());
            InjectionUtil.setField(Country.class, country1, "mResId", parcel1.readInt());
            // Also stores the instance under the key read from the parcel, so later occurrences of
            // that key return this object.
            identitycollection.put(i, country1);
            return country1;
        }
    }



}
