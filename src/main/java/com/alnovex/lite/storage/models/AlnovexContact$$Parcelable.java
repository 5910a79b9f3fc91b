/*
 * Turns an AlnovexContact into Parcel data and back, using Parceler's InjectionUtil to get and set
 * its private fields by name. The wrapper holds one contact. writeToParcel and CREATOR each start
 * a fresh IdentityCollection and hand off to the static write and read, which other wrappers can
 * also call with a shared collection. Every object goes out as an identity int, followed by its
 * fields only the first time, so a contact referenced twice in one parcel comes back as one
 * instance.
 */
package com.alnovex.lite.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcels a AlnovexContact by reading and writing its private fields directly. The field order in
 * write and read must stay identical, because the parcel holds no field names.
 */
public class AlnovexContact$$Parcelable
    implements Parcelable, ParcelWrapper<com.alnovex.lite.storage.models.AlnovexContact>
{
    
    /**
     * Android calls this to rebuild the wrapper from a parcel. Each call gets a new
     * IdentityCollection, so identity keys from one parcel never carry over into another.
     */
    public static final Parcelable.Creator<AlnovexContact$$Parcelable> CREATOR = new Creator<AlnovexContact$$Parcelable>() {


        @Override
        public AlnovexContact$$Parcelable createFromParcel(Parcel parcel) {
            return new AlnovexContact$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AlnovexContact$$Parcelable[] newArray(int size) {
            return new AlnovexContact$$Parcelable[size] ;
        }

    };
    /**
     * The contact this wrapper carries; getParcel returns it and writeToParcel serializes it.
     */
    private AlnovexContact contact$$0;

    public AlnovexContact$$Parcelable(AlnovexContact contact$$2) {
        contact$$0 = contact$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(contact$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A contact already in the map is written as its key alone, and read later resolves that key
     * to the object it built. Otherwise put assigns a fresh key, which is written before the
     * fields so read can register the object under it. The fields follow in the fixed order read
     * expects.
     */
    public static void write(AlnovexContact contact$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(contact$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(contact$$1));
            parcel$$1 .writeString(((String) InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.storage.models.AlnovexContact.class, contact$$1, "accountId")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.storage.models.AlnovexContact.class, contact$$1, "phone")));
            // Booleans travel as the ints 1 and 0, and read turns them back by comparing with 1.
            parcel$$1 .writeInt((((boolean) InjectionUtil.getField(java.lang.Boolean.TYPE, com.alnovex.lite.storage.models.AlnovexContact.class, contact$$1, "isAlreadyInGroup"))? 1 : 0));
            parcel$$1 .writeString(((String) InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.storage.models.AlnovexContact.class, contact$$1, "nickName")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.storage.models.AlnovexContact.class, contact$$1, "name")));
            parcel$$1 .writeInt((((boolean) InjectionUtil.getField(java.lang.Boolean.TYPE, com.alnovex.lite.storage.models.AlnovexContact.class, contact$$1, "isSelected"))? 1 : 0));
            // contactsCount, isInviteContainerExpanded and isAlreadyInGroup are @Ignore for Room,
            // yet they are still copied here, so they survive parceling though not the database.
            parcel$$1 .writeInt(((int) InjectionUtil.getField(java.lang.Integer.TYPE, com.alnovex.lite.storage.models.AlnovexContact.class, contact$$1, "contactsCount")));
            parcel$$1 .writeInt((((boolean) InjectionUtil.getField(java.lang.Boolean.TYPE, com.alnovex.lite.storage.models.AlnovexContact.class, contact$$1, "isOnline"))? 1 : 0));
            parcel$$1 .writeInt(((int) InjectionUtil.getField(java.lang.Integer.TYPE, com.alnovex.lite.storage.models.AlnovexContact.class, contact$$1, "contactType")));
            parcel$$1 .writeInt((((boolean) InjectionUtil.getField(java.lang.Boolean.TYPE, com.alnovex.lite.storage.models.AlnovexContact.class, contact$$1, "isInviteContainerExpanded"))? 1 : 0));
            parcel$$1 .writeString(((String) InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.storage.models.AlnovexContact.class, contact$$1, "avatar")));
            parcel$$1 .writeInt(((int) InjectionUtil.getField(java.lang.Integer.TYPE, com.alnovex.lite.storage.models.AlnovexContact.class, contact$$1, "invitationStatus")));
        }
    }

    @Override
    public AlnovexContact getParcel() {
        return contact$$0;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    /**
     * Reads the identity key first. A key already finished in the map returns the cached contact.
     * A key still reserved means the parcel refers back to an object under construction, which
     * cannot be resolved, so it throws. A new key gets a fresh contact from the no-arg
     * constructor, filled field by field in write's order.
     */
    public static AlnovexContact read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((AlnovexContact) identityMap$$1 .get(identity$$1));
            }
        } else {
            // The fresh contact is placed in the map under a reserved slot before its fields are
            // read. It is stored again under the parcel's own key at the end, so later references
            // to that key return this same instance.
            int realIdentity$$0 = identityMap$$1 .reserve();
            com.alnovex.lite.storage.models.AlnovexContact contact$$3 = new com.alnovex.lite.storage.models.AlnovexContact();
            identityMap$$1 .put(realIdentity$$0, contact$$3);
            InjectionUtil.setField(com.alnovex.lite.storage.models.AlnovexContact.class, contact$$3, "accountId", parcel$$2 .readString());
            InjectionUtil.setField(com.alnovex.lite.storage.models.AlnovexContact.class, contact$$3, "phone", parcel$$2 .readString());
            // Any int other than 1, including 0, reads back as false.
            InjectionUtil.setField(com.alnovex.lite.storage.models.AlnovexContact.class, contact$$3, "isAlreadyInGroup", (parcel$$2 .readInt()==1));
            InjectionUtil.setField(com.alnovex.lite.storage.models.AlnovexContact.class, contact$$3, "nickName", parcel$$2 .readString());
            InjectionUtil.setField(com.alnovex.lite.storage.models.AlnovexContact.class, contact$$3, "name", parcel$$2 .readString());
            InjectionUtil.setField(com.alnovex.lite.storage.models.AlnovexContact.class, contact$$3, "isSelected", (parcel$$2 .readInt()==1));
            InjectionUtil.setField(com.alnovex.lite.storage.models.AlnovexContact.class, contact$$3, "contactsCount", parcel$$2 .readInt());
            InjectionUtil.setField(com.alnovex.lite.storage.models.AlnovexContact.class, contact$$3, "isOnline", (parcel$$2 .readInt()==1));
            InjectionUtil.setField(com.alnovex.lite.storage.models.AlnovexContact.class, contact$$3, "contactType", parcel$$2 .readInt());
            InjectionUtil.setField(com.alnovex.lite.storage.models.AlnovexContact.class, contact$$3, "isInviteContainerExpanded", (parcel$$2 .readInt()==1));
            InjectionUtil.setField(com.alnovex.lite.storage.models.AlnovexContact.class, contact$$3, "avatar", parcel$$2 .readString());
            InjectionUtil.setField(com.alnovex.lite.storage.models.AlnovexContact.class, contact$$3, "invitationStatus", parcel$$2 .readInt());
            identityMap$$1 .put(identity$$1, contact$$3);
            return contact$$3;
        }
    }


}
