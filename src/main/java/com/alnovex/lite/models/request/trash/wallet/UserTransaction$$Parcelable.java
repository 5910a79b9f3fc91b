package com.alnovex.lite.models.request.trash.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for UserTransaction; read() takes the fields in the order write() puts them.
 */
public class UserTransaction$$Parcelable
    implements Parcelable, ParcelWrapper<UserTransaction>
{

    private UserTransaction userTransaction$$0;
    public static final Creator<UserTransaction$$Parcelable> CREATOR = new Creator<UserTransaction$$Parcelable>() {

        public UserTransaction$$Parcelable createFromParcel(Parcel parcel) {
            return new UserTransaction$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public UserTransaction$$Parcelable[] newArray(int size) {
            return new UserTransaction$$Parcelable[size] ;
        }

    }
    ;

    public UserTransaction$$Parcelable(UserTransaction userTransaction) {
        userTransaction$$0 = userTransaction;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(userTransaction$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(UserTransaction userTransaction, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(userTransaction);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(userTransaction));
            parcel.writeInt(InjectionUtil.getField(int.class, UserTransaction.class, userTransaction, "type"));
            parcel.writeInt(InjectionUtil.getField(int.class, UserTransaction.class, userTransaction, "status"));
            parcel.writeLong(InjectionUtil.getField(long.class, UserTransaction.class, userTransaction, "amount"));
            parcel.writeLong(InjectionUtil.getField(long.class, UserTransaction.class, userTransaction, "timestamp"));
            parcel.writeString(InjectionUtil.getField(String.class, UserTransaction.class, userTransaction, "fromAddress"));
            parcel.writeString(InjectionUtil.getField(String.class, UserTransaction.class, userTransaction, "toAddress"));
            User$$Parcelable.write(InjectionUtil.getField(User.class, UserTransaction.class, userTransaction, "fromUser"), parcel, flags, identityCollection);
            User$$Parcelable.write(InjectionUtil.getField(User.class, UserTransaction.class, userTransaction, "toUser"), parcel, flags, identityCollection);
            parcel.writeInt(InjectionUtil.getField(int.class, UserTransaction.class, userTransaction, "listType"));
            parcel.writeString(InjectionUtil.getField(String.class, UserTransaction.class, userTransaction, "listHeader"));
        }
    }

    public UserTransaction getParcel() {
        return userTransaction$$0;
    }

    public static UserTransaction read(Parcel parcel, IdentityCollection identityCollection) {
        UserTransaction userTransaction;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            userTransaction = ((UserTransaction) identityCollection.get(identity));
        } else {
            int reserved = identityCollection.reserve();
            userTransaction = new UserTransaction();
            identityCollection.put(reserved, userTransaction);
            InjectionUtil.setField(UserTransaction.class, userTransaction, "type", parcel.readInt());
            InjectionUtil.setField(UserTransaction.class, userTransaction, "status", parcel.readInt());
            InjectionUtil.setField(UserTransaction.class, userTransaction, "amount", parcel.readLong());
            InjectionUtil.setField(UserTransaction.class, userTransaction, "timestamp", parcel.readLong());
            InjectionUtil.setField(UserTransaction.class, userTransaction, "fromAddress", parcel.readString());
            InjectionUtil.setField(UserTransaction.class, userTransaction, "toAddress", parcel.readString());
            InjectionUtil.setField(UserTransaction.class, userTransaction, "fromUser", User$$Parcelable.read(parcel, identityCollection));
            InjectionUtil.setField(UserTransaction.class, userTransaction, "toUser", User$$Parcelable.read(parcel, identityCollection));
            InjectionUtil.setField(UserTransaction.class, userTransaction, "listType", parcel.readInt());
            InjectionUtil.setField(UserTransaction.class, userTransaction, "listHeader", parcel.readString());
            identityCollection.put(identity, userTransaction);
        }
        return userTransaction;
    }

    public int describeContents() {
        return 0;
    }

}
