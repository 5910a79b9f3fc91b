/*
 * Carries a CharityDonation through an Android Parcel by wrapping it and copying its six private
 * fields in and out by name with Parceler's InjectionUtil. Writing goes through write, which
 * records each donation in an IdentityCollection, so an instance met again in the same pass is
 * written only as its identity number. Reading mirrors this in read, which turns those numbers
 * back into the instance already rebuilt. The parcel carries no field names, so write and read
 * must handle the fields in exactly the same order.
 */
package com.alnovex.lite.storage.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CharityDonation$$Parcelable implements Parcelable, ParcelWrapper<CharityDonation> {

    /**
     * Android calls this to rebuild the wrapper. Each parcel gets a fresh IdentityCollection, so
     * identity numbers only resolve within that one parcel.
     */
    public static final Creator<CharityDonation$$Parcelable> CREATOR = new Creator<CharityDonation$$Parcelable>() {
        @Override
        public CharityDonation$$Parcelable createFromParcel(Parcel parcel) {
            return new CharityDonation$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CharityDonation$$Parcelable[] newArray(int size) {
            return new CharityDonation$$Parcelable[size];
        }
    };

    /**
     * The wrapped donation, returned by getParcel and written by writeToParcel.
     */
    private CharityDonation charityDonation;

    public CharityDonation$$Parcelable(CharityDonation donation) {
        charityDonation = donation;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(charityDonation, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an identity int first. If this donation was already written in this pass, that int is
     * its existing key and nothing else is written. Otherwise the int is the new key from put,
     * followed by the fields in the order toUser, amount, amountUSD, currency, from, timestamp,
     * which read consumes in the same order.
     */
    public static void write(CharityDonation donation, Parcel parcel, int flags, IdentityCollection collection) {
        int key = collection.getKey(donation);
        if (key != -1) { // Already serialized
            parcel.writeInt(key);
            return;
        } else { // Not encountered, continue
            parcel.writeInt(collection.put(donation));
        }
        // toUser and timestamp are primitive longs, so they are written with no null marker. The
        // two BigDecimals go through Java serialization.
        parcel.writeLong(InjectionUtil.getField(long.class, com.alnovex.lite.storage.models.response.CharityDonation.class, donation, "toUser").longValue());
        parcel.writeSerializable(InjectionUtil.getField(java.math.BigDecimal.class, com.alnovex.lite.storage.models.response.CharityDonation.class, donation, "amount"));
        parcel.writeSerializable(InjectionUtil.getField(java.math.BigDecimal.class, com.alnovex.lite.storage.models.response.CharityDonation.class, donation, "amountUSD"));
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.storage.models.response.CharityDonation.class, donation, "currency"));
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.storage.models.response.CharityDonation.class, donation, "from"));
        parcel.writeLong(InjectionUtil.getField(long.class, com.alnovex.lite.storage.models.response.CharityDonation.class, donation, "timestamp").longValue());
    }

    @Override
    public CharityDonation getParcel() {
        return charityDonation;
    }

    /**
     * Reads the identity int. A number already bound to a finished instance returns that instance.
     * A number that is still only reserved means this object is referenced while it is still being
     * built, and that aborts with an exception. Any other number creates a new donation and reads
     * its fields in write order.
     */
    public static CharityDonation read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel.readInt();
        if (collection.containsKey(identity)) {
            if (collection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CharityDonation) collection.get(identity);
        } else {
            int reserved = collection.reserve();
            CharityDonation charityDonation;
            {
                charityDonation = new CharityDonation();
                // The empty instance is registered under the reserved key before any field is
                // read. Nested reads that reach this identity then hit the reserved check instead
                // of recursing without end.
                collection.put(reserved, charityDonation);
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityDonation.class, charityDonation, "toUser", parcel.readLong());
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityDonation.class, charityDonation, "amount", (BigDecimal) parcel.readSerializable());
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityDonation.class, charityDonation, "amountUSD", (BigDecimal) parcel.readSerializable());
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityDonation.class, charityDonation, "currency", parcel.readString());
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityDonation.class, charityDonation, "from", parcel.readString());
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityDonation.class, charityDonation, "timestamp", parcel.readLong());
            }
            // Binds the number read from the parcel to the finished instance, so a later
            // back-reference with that number returns this same object.
            collection.put(identity, charityDonation);
            return charityDonation;
        }
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

}
