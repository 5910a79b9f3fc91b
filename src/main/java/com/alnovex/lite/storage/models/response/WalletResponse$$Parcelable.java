package com.alnovex.lite.storage.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for WalletResponse; read() takes the fields in the order write() puts them.
 */
public class WalletResponse$$Parcelable
    implements Parcelable, ParcelWrapper<WalletResponse>
{

    private WalletResponse walletResponse$$0;
    public static final Creator<WalletResponse$$Parcelable> CREATOR = new Creator<WalletResponse$$Parcelable>() {

        public WalletResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new WalletResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public WalletResponse$$Parcelable[] newArray(int size) {
            return new WalletResponse$$Parcelable[size] ;
        }

    }
    ;

    public WalletResponse$$Parcelable(WalletResponse walletResponse) {
        walletResponse$$0 = walletResponse;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(walletResponse$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(WalletResponse walletResponse, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(walletResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(walletResponse));
            parcel.writeString(InjectionUtil.getField(String.class, WalletResponse.class, walletResponse, "address"));
        }
    }

    public WalletResponse getParcel() {
        return walletResponse$$0;
    }

    public static WalletResponse read(Parcel parcel, IdentityCollection identityCollection) {
        WalletResponse walletResponse;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            walletResponse = ((WalletResponse) identityCollection.get(identity));
        } else {
            int reserved = identityCollection.reserve();
            walletResponse = new WalletResponse();
            identityCollection.put(reserved, walletResponse);
            InjectionUtil.setField(WalletResponse.class, walletResponse, "address", parcel.readString());
            identityCollection.put(identity, walletResponse);
        }
        return walletResponse;
    }

    public int describeContents() {
        return 0;
    }

}
