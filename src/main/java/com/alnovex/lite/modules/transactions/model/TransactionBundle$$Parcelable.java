/*
 * Wraps a TransactionBundle so it can be written to and rebuilt from an Android Parcel using
 * Parceler's reflective InjectionUtil. The write and read methods go through the fields in the
 * same fixed order: accountId, amount, wallet, accountProfile, an optional messageId, then token.
 * Both methods share an IdentityCollection for one pass, so an object met again in that pass is
 * written as only its identity number and read back as the same instance. The nested
 * AccountProfile goes through its own wrapper using the same flags and identity map.
 */
package com.alnovex.lite.modules.transactions.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.AccountProfile$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TransactionBundle$$Parcelable
    implements Parcelable, ParcelWrapper<TransactionBundle>
{

    /**
     * The wrapped bundle. The constructor sets it, getParcel returns it and writeToParcel
     * serializes it.
     */
    private TransactionBundle transactionBundle$$0;
    /**
     * Android uses this to rebuild wrappers from a Parcel; each createFromParcel starts with an
     * empty identity map, so identity numbers never carry over between parcels.
     */
    public static final Parcelable.Creator<TransactionBundle$$Parcelable> CREATOR = new Parcelable.Creator<TransactionBundle$$Parcelable>() {


        public TransactionBundle$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new TransactionBundle$$Parcelable(TransactionBundle$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public TransactionBundle$$Parcelable[] newArray(int size) {
            return new TransactionBundle$$Parcelable[size] ;
        }

    }
    ;

    public TransactionBundle$$Parcelable(TransactionBundle transactionBundle$$2) {
        transactionBundle$$0 = transactionBundle$$2;
    }

    public int describeContents() {
        // 0 means the parcel carries no special contents such as file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh identity map for each top-level write matches the fresh map that
        // createFromParcel uses when reading.
        write(transactionBundle$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(TransactionBundle transactionBundle$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this object has not yet been written in this pass; any other value
        // is the identity it was given earlier.
        int identity = identityMap .getKey(transactionBundle$$1);
        if (identity != -1) {
            // Back-reference: only the identity number is written and no fields follow, so read
            // returns the instance it already built.
            parcel$$1 .writeInt(identity);
        } else {
            // put registers the object and returns its new identity, which becomes the header
            // integer that read looks at first.
            parcel$$1 .writeInt(identityMap.put(transactionBundle$$1));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, TransactionBundle.class, transactionBundle$$1, "accountId" )));
            // amount is a primitive double; getField returns it boxed and it is unboxed before
            // writing.
            parcel$$1 .writeDouble(((double)((Double) InjectionUtil.getField(double.class, TransactionBundle.class, transactionBundle$$1, "amount")).doubleValue()));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, TransactionBundle.class, transactionBundle$$1, "wallet" )));
            // The profile is written inline with the same identity map, so a profile already
            // written in this pass costs only its identity number.
            AccountProfile$$Parcelable.write(((AccountProfile) InjectionUtil.getField(AccountProfile.class, TransactionBundle.class, transactionBundle$$1, "accountProfile")), parcel$$1, flags, identityMap);
            // The nullable Long is encoded as a marker int: -1 for null, or 1 followed by the long
            // value. read treats any negative marker as null.
            if (((Long) InjectionUtil.getField(Long.class, TransactionBundle.class, transactionBundle$$1, "messageId")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(((Long) InjectionUtil.getField(Long.class, TransactionBundle.class, transactionBundle$$1, "messageId")).longValue());
            }
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, TransactionBundle.class, transactionBundle$$1, "token" )));
        }
    }

    public TransactionBundle getParcel() {
        return transactionBundle$$0;
    }

    /**
     * Mirrors write: it reads the identity header first, then the fields in exactly the order
     * write produced them.
     */
    public static TransactionBundle read(Parcel parcel$$3, IdentityCollection identityMap) {
        int identity = parcel$$3 .readInt();
        // A known identity means either an object that is already finished or a slot that is
        // reserved but not yet filled.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // A reserved slot with no instance means the referenced object is still being
                // built, so deserialization cannot go on.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((TransactionBundle) identityMap.get(identity));
        } else {
            // The empty instance is put under a reserved key before any fields are read, so nested
            // reads in the same pass can already find it.
            int key = identityMap.reserve();
            TransactionBundle transactionBundle$$3 = new TransactionBundle();
            identityMap.put(key, transactionBundle$$3);
            InjectionUtil.setField(TransactionBundle.class, transactionBundle$$3, "accountId", parcel$$3 .readString());
            InjectionUtil.setField(TransactionBundle.class, transactionBundle$$3, "amount", parcel$$3 .readDouble());
            InjectionUtil.setField(TransactionBundle.class, transactionBundle$$3, "wallet", parcel$$3 .readString());
            InjectionUtil.setField(TransactionBundle.class, transactionBundle$$3, "accountProfile", AccountProfile$$Parcelable.read(parcel$$3, identityMap));
            Long long$$0 ;
            // Any negative marker gives null; otherwise a long follows. For example, a marker of 1
            // followed by 42 gives Long 42.
            if (parcel$$3 .readInt()<0) {
                long$$0 = null;
            } else {
                long$$0 = Long.valueOf(parcel$$3 .readLong());
            }
            InjectionUtil.setField(TransactionBundle.class, transactionBundle$$3, "messageId", long$$0);
            InjectionUtil.setField(TransactionBundle.class, transactionBundle$$3, "token", parcel$$3 .readString());
            // The bundle is stored under the identity read from the stream, so a later
            // back-reference with that number returns this instance.
            identityMap.put(identity, transactionBundle$$3);
            return transactionBundle$$3;
        }
    }

}
