/*
 * Carries a CharityFinancialDetails, together with its list of CharityDonation objects, through an
 * Android Parcel. It uses Parceler's InjectionUtil to get and set the private fields by name.
 * write puts an identity int and then ten fields in a fixed order. read consumes them in that same
 * order, so the two methods must change together. Nullable Float fields and the donation list are
 * each preceded by an int marker, so null survives the round trip. Donations are handed to
 * CharityDonation$$Parcelable with the same IdentityCollection, so one donation object appearing
 * several times is written once and comes back as a single shared instance.
 */
package com.alnovex.lite.storage.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CharityFinancialDetails$$Parcelable implements Parcelable, ParcelWrapper<CharityFinancialDetails> {

    /**
     * Android calls this to rebuild the wrapper. A fresh IdentityCollection per parcel means
     * identity numbers are only valid inside that parcel.
     */
    public static final Creator<CharityFinancialDetails$$Parcelable> CREATOR = new Creator<CharityFinancialDetails$$Parcelable>() {
        @Override
        public CharityFinancialDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new CharityFinancialDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CharityFinancialDetails$$Parcelable[] newArray(int size) {
            return new CharityFinancialDetails$$Parcelable[size];
        }
    };

    /**
     * The wrapped details object, returned by getParcel and passed to write by writeToParcel.
     */
    private CharityFinancialDetails charityFinancialDetails;

    public CharityFinancialDetails$$Parcelable(CharityFinancialDetails details) {
        charityFinancialDetails = details;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(charityFinancialDetails, parcel, flags, new IdentityCollection());
    }

    /**
     * Starts like the donation writer: a known object is written only as its existing key, and a
     * new one gets a key from put followed by its fields. The field order is goalProgressUSD,
     * goal, charityDonations, goalProgress, goalUSD, lastDonation, currency, donationsTotal,
     * averageDonation, averageDonationUSD.
     */
    public static void write(CharityFinancialDetails details, Parcel parcel, int flags, IdentityCollection collection) {
        int key = collection.getKey(details);
        if (key != -1) { // Already serialized
            parcel.writeInt(key);
            return;
        } else { // Not encountered, continue
            parcel.writeInt(collection.put(details));
        }
        // A nullable Float is encoded as -1 for null, or as 1 followed by the float. For example,
        // 0.25 becomes the int 1 then 0.25f, while null becomes the single int -1.
        if (InjectionUtil.getField(java.lang.Float.class, com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "goalProgressUSD") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(InjectionUtil.getField(java.lang.Float.class, com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "goalProgressUSD").floatValue());
        }
        // BigDecimal values are written through Java serialization, with no separate marker.
        parcel.writeSerializable(InjectionUtil.getField(java.math.BigDecimal.class, com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "goal"));
        // The list is encoded as -1 for null, or as its size followed by each donation. A list of
        // three becomes 3 and then three donation records, and an empty list becomes 0. Each
        // record is itself an identity int plus fields, or just the int if that donation was
        // already written.
        if (InjectionUtil.getField(new InjectionUtil.GenericType<List<CharityDonation>>(), com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "charityDonations") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<CharityDonation>>(), com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "charityDonations").size());
            for (com.alnovex.lite.storage.models.response.CharityDonation donation : InjectionUtil.getField(new InjectionUtil.GenericType<List<CharityDonation>>(), com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "charityDonations")) {
                // Passing the shared collection lets a donation that appears twice be written in
                // full once and as a back-reference the second time.
                com.alnovex.lite.storage.models.response.CharityDonation$$Parcelable.write(donation, parcel, flags, collection);
            }
        }
        if (InjectionUtil.getField(java.lang.Float.class, com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "goalProgress") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(InjectionUtil.getField(java.lang.Float.class, com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "goalProgress").floatValue());
        }
        parcel.writeSerializable(InjectionUtil.getField(java.math.BigDecimal.class, com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "goalUSD"));
        // lastDonation and donationsTotal are primitive longs, written with no null marker.
        parcel.writeLong(InjectionUtil.getField(long.class, com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "lastDonation").longValue());
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "currency"));
        parcel.writeLong(InjectionUtil.getField(long.class, com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "donationsTotal").longValue());
        // The two average fields use the same -1 or 1-then-float marker as the goal progress
        // fields.
        if (InjectionUtil.getField(java.lang.Float.class, com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "averageDonation") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(InjectionUtil.getField(java.lang.Float.class, com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "averageDonation").floatValue());
        }
        if (InjectionUtil.getField(java.lang.Float.class, com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "averageDonationUSD") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(InjectionUtil.getField(java.lang.Float.class, com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, details, "averageDonationUSD").floatValue());
        }
    }

    @Override
    public CharityFinancialDetails getParcel() {
        return charityFinancialDetails;
    }

    /**
     * Reads the identity int. A bound number returns the earlier instance, and a number that is
     * only reserved throws because the object would refer to itself while still being built.
     * Otherwise a new object is created and the fields are read in the exact order write used; any
     * drift would misread every later value.
     */
    public static CharityFinancialDetails read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel.readInt();
        if (collection.containsKey(identity)) {
            if (collection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CharityFinancialDetails) collection.get(identity);
        } else {
            int reserved = collection.reserve();
            CharityFinancialDetails charityFinancialDetails;
            {
                charityFinancialDetails = new CharityFinancialDetails();
                // Registering the empty instance under the reserved key before reading fields lets
                // the reserved check catch self-reference during the nested donation reads.
                collection.put(reserved, charityFinancialDetails);
                java.lang.Float goalProgressUSD;
                // Any negative marker means null. Otherwise a float follows, matching the -1 or 1
                // that write puts before each nullable Float.
                if(parcel.readInt() < 0) {
                    goalProgressUSD = null;
                } else {
                    goalProgressUSD = parcel.readFloat();
                }
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, charityFinancialDetails, "goalProgressUSD", goalProgressUSD);
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, charityFinancialDetails, "goal", (BigDecimal) parcel.readSerializable());
                java.util.List<com.alnovex.lite.storage.models.response.CharityDonation> donations;
                int size = parcel.readInt();
                // A negative size restores a null list, while 0 gives an empty list, so null and
                // empty stay distinct after the round trip.
                if (size < 0) {
                    donations = null;
                } else {
                    donations = new java.util.ArrayList<com.alnovex.lite.storage.models.response.CharityDonation>(size);
                    for (int i = 0;i < size; i++) {
                        com.alnovex.lite.storage.models.response.CharityDonation donation;
                        // The donation reader shares this collection, so a donation written once
                        // and then referenced again comes back as the same object in both places.
                        donation = com.alnovex.lite.storage.models.response.CharityDonation$$Parcelable.read(parcel, collection);
                        donations.add(donation);
                    }
                }
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, charityFinancialDetails, "charityDonations", donations);
                java.lang.Float goalProgress;
                if(parcel.readInt() < 0) {
                    goalProgress = null;
                } else {
                    goalProgress = parcel.readFloat();
                }
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, charityFinancialDetails, "goalProgress", goalProgress);
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, charityFinancialDetails, "goalUSD", (BigDecimal) parcel.readSerializable());
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, charityFinancialDetails, "lastDonation", parcel.readLong());
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, charityFinancialDetails, "currency", parcel.readString());
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, charityFinancialDetails, "donationsTotal", parcel.readLong());
                java.lang.Float averageDonation;
                if(parcel.readInt() < 0) {
                    averageDonation = null;
                } else {
                    averageDonation = parcel.readFloat();
                }
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, charityFinancialDetails, "averageDonation", averageDonation);
                java.lang.Float averageDonationUSD;
                if(parcel.readInt() < 0) {
                    averageDonationUSD = null;
                } else {
                    averageDonationUSD = parcel.readFloat();
                }
                InjectionUtil.setField(com.alnovex.lite.storage.models.response.CharityFinancialDetails.class, charityFinancialDetails, "averageDonationUSD", averageDonationUSD);
            }
            // Binds the identity number read from the parcel to the finished object, so later
            // back-references resolve to it.
            collection.put(identity, charityFinancialDetails);
            return charityFinancialDetails;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
