/*
 * Converts an AccountInformation to and from an Android Parcel. Each object is preceded by an
 * integer identity from an IdentityCollection that is shared with the nested NumberValidations and
 * PhoneNumberRealm wrappers. A repeated object is written as its identity only. A new one is
 * followed by accountId, then numberValidations, then phoneNumber. read must consume the fields in
 * that same order. A fresh collection is created per writeToParcel or createFromParcel call.
 */
package com.alnovex.lite.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AccountInformation$$Parcelable
    implements Parcelable, ParcelWrapper<AccountInformation>
{

    private AccountInformation accountInformation;
    public static final Creator<AccountInformation$$Parcelable> CREATOR = new Creator<AccountInformation$$Parcelable>() {


        public AccountInformation$$Parcelable createFromParcel(Parcel parcel) {
            return new AccountInformation$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public AccountInformation$$Parcelable[] newArray(int size) {
            return new AccountInformation$$Parcelable[size] ;
        }

    }
    ;

    public AccountInformation$$Parcelable(AccountInformation information) {
        accountInformation = information;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(accountInformation, parcel, flags, new IdentityCollection());
    }

    /**
     * The identityCollection must be the one used for the enclosing write so that nested objects
     * resolve against the same identities.
     */
    public static void write(AccountInformation information, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection .getKey(information);
        // -1 means this instance has not been written yet; otherwise only its identity is written
        // and the reader resolves it to the earlier copy.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityCollection .put(information));
            // accountId is private and goes through reflection, while numberValidations and
            // phoneNumber are package-private and are read directly from the same-package model.
            parcel .writeString(((String) ((String) InjectionUtil.getField(String.class, AccountInformation.class, information, "accountId"))));
            // The order here is numberValidations before phoneNumber, which differs from the field
            // declaration order; read at 177 and 178 relies on this sequence.
            NumberValidations$$Parcelable.write(information .numberValidations, parcel, flags, identityCollection);
            PhoneNumberRealm$$Parcelable.write(information .phoneNumber, parcel, flags, identityCollection);
        }
    }

    public AccountInformation getParcel() {
        return accountInformation;
    }

    public static AccountInformation read(Parcel parcel, IdentityCollection identityCollection) {
        AccountInformation information;
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            // An identity that is still reserved names an instance whose fields are unfinished, so
            // reading stops with ParcelerRuntimeException.
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            information = ((AccountInformation) identityCollection .get(identity));
        } else {
            // The new empty instance takes a reserved slot before its nested fields are read; the
            // parcel's identity is mapped to it only after all fields are filled.
            int reserved = identityCollection .reserve();
            information = new AccountInformation();
            identityCollection .put(reserved, information);
            InjectionUtil.setField(AccountInformation.class, information, "accountId", parcel .readString());
            information.numberValidations = (NumberValidations$$Parcelable.read(parcel, identityCollection));
            information.phoneNumber = (PhoneNumberRealm$$Parcelable.read(parcel, identityCollection));
            identityCollection .put(identity, information);
        }
        return information;
    }

    public int describeContents() {
        return 0;
    }

}
