/*
 * Converts an AccountAvatarResponse to and from an Android Parcel. write starts each object with
 * an integer identity from a shared IdentityCollection. An object seen before is written as that
 * number alone. A new one is registered, then its accountId and its avatar follow, the avatar
 * through ProfileAvatar$$Parcelable with the same collection. read consumes the same sequence in
 * the same order, so the two methods must change together. CREATOR and writeToParcel each start a
 * fresh collection, so identities are shared only within one parcel operation.
 */
package com.alnovex.lite.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AccountAvatarResponse$$Parcelable
    implements Parcelable, ParcelWrapper<AccountAvatarResponse>
{

    private AccountAvatarResponse accountAvatarResponse;
    public static final Creator<AccountAvatarResponse$$Parcelable> CREATOR = new Creator<AccountAvatarResponse$$Parcelable>() {


        public AccountAvatarResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new AccountAvatarResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public AccountAvatarResponse$$Parcelable[] newArray(int size) {
            return new AccountAvatarResponse$$Parcelable[size] ;
        }

    }
    ;

    public AccountAvatarResponse$$Parcelable(AccountAvatarResponse response) {
        accountAvatarResponse = response;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(accountAvatarResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * The identityCollection must be the one used for the enclosing write so that back-references
     * stay consistent.
     */
    public static void write(AccountAvatarResponse response, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection .getKey(response);
        // A key other than -1 means this instance was already written earlier in the same parcel,
        // so only its identity is emitted as a back-reference.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityCollection .put(response));
            // accountId is private, so it is fetched by reflection through InjectionUtil. The
            // order accountId, then avatar, is exactly what read expects.
            parcel .writeString(((String) ((String) InjectionUtil.getField(String.class, AccountAvatarResponse.class, response, "accountId"))));
            ProfileAvatar$$Parcelable.write(((ProfileAvatar) ((ProfileAvatar) InjectionUtil.getField(ProfileAvatar.class, AccountAvatarResponse.class, response, "avatar"))), parcel, flags, identityCollection);
        }
    }

    public AccountAvatarResponse getParcel() {
        return accountAvatarResponse;
    }

    /**
     * Returns a previously rebuilt instance when the identity is already known, so repeated
     * references come back as the same object.
     */
    public static AccountAvatarResponse read(Parcel parcel, IdentityCollection identityCollection) {
        AccountAvatarResponse response;
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            // A still-reserved identity belongs to an instance whose fields are still being read,
            // so reading stops with ParcelerRuntimeException rather than returning it.
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            response = ((AccountAvatarResponse) identityCollection .get(identity));
        } else {
            // A slot is reserved and given the empty instance before the fields are read; the
            // identity taken from the parcel is mapped only once all fields are set.
            int reserved = identityCollection .reserve();
            response = new AccountAvatarResponse();
            identityCollection .put(reserved, response);
            InjectionUtil.setField(AccountAvatarResponse.class, response, "accountId", parcel .readString());
            InjectionUtil.setField(AccountAvatarResponse.class, response, "avatar", ((ProfileAvatar) ProfileAvatar$$Parcelable.read(parcel, identityCollection)));
            identityCollection .put(identity, response);
        }
        return response;
    }

    public int describeContents() {
        return 0;
    }

}
