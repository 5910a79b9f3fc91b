package com.alnovex.lite.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Person; read() takes the fields in the order write() puts them.
 */
public class Person$$Parcelable
    implements Parcelable, ParcelWrapper<Person>
{

    private Person person$$0;
    public static final Creator<Person$$Parcelable> CREATOR = new Creator<Person$$Parcelable>() {

        public Person$$Parcelable createFromParcel(Parcel parcel) {
            return new Person$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Person$$Parcelable[] newArray(int size) {
            return new Person$$Parcelable[size] ;
        }

    }
    ;

    public Person$$Parcelable(Person person) {
        person$$0 = person;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(person$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Person person, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(person);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(person));
            parcel.writeString(InjectionUtil.getField(String.class, Person.class, person, "firstName"));
            parcel.writeString(InjectionUtil.getField(String.class, Person.class, person, "lastName"));
            parcel.writeString(InjectionUtil.getField(String.class, Person.class, person, "nickname"));
            parcel.writeString(InjectionUtil.getField(String.class, Person.class, person, "email"));
            parcel.writeString(InjectionUtil.getField(String.class, Person.class, person, "birthDate"));
            parcel.writeString(InjectionUtil.getField(String.class, Person.class, person, "gender"));
            parcel.writeString(InjectionUtil.getField(String.class, Person.class, person, "country"));
            parcel.writeString(InjectionUtil.getField(String.class, Person.class, person, "city"));
            parcel.writeString(InjectionUtil.getField(String.class, Person.class, person, "occupationType"));
        }
    }

    public Person getParcel() {
        return person$$0;
    }

    public static Person read(Parcel parcel, IdentityCollection identityCollection) {
        Person person;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            person = ((Person) identityCollection.get(identity));
        } else {
            int reserved = identityCollection.reserve();
            person = new Person();
            identityCollection.put(reserved, person);
            InjectionUtil.setField(Person.class, person, "firstName", parcel.readString());
            InjectionUtil.setField(Person.class, person, "lastName", parcel.readString());
            InjectionUtil.setField(Person.class, person, "nickname", parcel.readString());
            InjectionUtil.setField(Person.class, person, "email", parcel.readString());
            InjectionUtil.setField(Person.class, person, "birthDate", parcel.readString());
            InjectionUtil.setField(Person.class, person, "gender", parcel.readString());
            InjectionUtil.setField(Person.class, person, "country", parcel.readString());
            InjectionUtil.setField(Person.class, person, "city", parcel.readString());
            InjectionUtil.setField(Person.class, person, "occupationType", parcel.readString());
            identityCollection.put(identity, person);
        }
        return person;
    }

    public int describeContents() {
        return 0;
    }

}
