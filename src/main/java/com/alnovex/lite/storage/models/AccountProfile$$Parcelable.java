/*
 * Converts an AccountProfile to and from an Android Parcel. write precedes each object with an
 * integer identity from a shared IdentityCollection and writes an already-seen profile as that
 * identity alone. A new profile is followed by six fields in a fixed order: accountId, wallet,
 * phone number, person, the isOnline flag and the avatar. Each nested object goes through its own
 * wrapper with the same collection. read restores the fields in the same order, so any field added
 * or moved must be changed in both methods.
 */
package com.alnovex.lite.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnovex.lite.storage.models.response.WalletResponse;
import com.alnovex.lite.storage.models.response.WalletResponse$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AccountProfile$$Parcelable
    implements Parcelable, ParcelWrapper<AccountProfile>
{

    private AccountProfile accountProfile;
    public static final Creator<AccountProfile$$Parcelable> CREATOR = new Creator<AccountProfile$$Parcelable>() {


        public AccountProfile$$Parcelable createFromParcel(Parcel parcel) {
            return new AccountProfile$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public AccountProfile$$Parcelable[] newArray(int size) {
            return new AccountProfile$$Parcelable[size] ;
        }

    }
    ;

    public AccountProfile$$Parcelable(AccountProfile profile) {
        accountProfile = profile;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(accountProfile, parcel, flags, new IdentityCollection());
    }

    /**
     * Callers such as AccountProfileList$$Parcelable pass their own collection here, so a profile
     * that appears twice in one parcel is written once and then referenced.
     */
    public static void write(AccountProfile profile, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection .getKey(profile);
        // A key other than -1 means this profile was already written earlier in the parcel, so
        // only its identity goes out.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityCollection .put(profile));
            // The private fields are fetched by reflection through InjectionUtil. isOnline is
            // public and is read directly.
            parcel .writeString(((String) ((String) InjectionUtil.getField(String.class, AccountProfile.class, profile, "accountId"))));
            WalletResponse$$Parcelable.write(((WalletResponse) ((WalletResponse) InjectionUtil.getField(WalletResponse.class, AccountProfile.class, profile, "walletResponse"))), parcel, flags, identityCollection);
            PhoneNumberRealm$$Parcelable.write(((PhoneNumberRealm) ((PhoneNumberRealm) InjectionUtil.getField(PhoneNumberRealm.class, AccountProfile.class, profile, "phoneNumber"))), parcel, flags, identityCollection);
            Person$$Parcelable.write(((Person) ((Person) InjectionUtil.getField(Person.class, AccountProfile.class, profile, "person"))), parcel, flags, identityCollection);
            // The boolean is stored as an int: 1 for true and 0 for false.
            parcel .writeInt(((int)(profile.isOnline ? 1 : 0)));
            ProfileAvatar$$Parcelable.write(((ProfileAvatar) ((ProfileAvatar) InjectionUtil.getField(ProfileAvatar.class, AccountProfile.class, profile, "avatar"))), parcel, flags, identityCollection);
        }
    }

    public AccountProfile getParcel() {
        return accountProfile;
    }

    public static AccountProfile read(Parcel parcel, IdentityCollection identityCollection) {
        AccountProfile profile;
        int identity = parcel .readInt();
        // A known identity returns the instance already rebuilt; one still marked reserved is
        // unfinished, and reading it throws ParcelerRuntimeException.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            profile = ((AccountProfile) identityCollection .get(identity));
        } else {
            // This relies on AccountProfile's public no-argument constructor. The instance takes a
            // reserved slot before its nested reads, and the parcel's identity is mapped to it
            // only after the avatar is set.
            int reserved = identityCollection .reserve();
            profile = new AccountProfile();
            identityCollection .put(reserved, profile);
            InjectionUtil.setField(AccountProfile.class, profile, "accountId", parcel .readString());
            InjectionUtil.setField(AccountProfile.class, profile, "walletResponse", ((WalletResponse) WalletResponse$$Parcelable.read(parcel, identityCollection)));
            InjectionUtil.setField(AccountProfile.class, profile, "phoneNumber", ((PhoneNumberRealm) PhoneNumberRealm$$Parcelable.read(parcel, identityCollection)));
            InjectionUtil.setField(AccountProfile.class, profile, "person", ((Person) Person$$Parcelable.read(parcel, identityCollection)));
            // Only an exact 1 reads as true; 0 or any other value gives false.
            profile.isOnline = (((parcel .readInt()==1)));
            InjectionUtil.setField(AccountProfile.class, profile, "avatar", ((ProfileAvatar) ProfileAvatar$$Parcelable.read(parcel, identityCollection)));
            identityCollection .put(identity, profile);
        }
        return profile;
    }

    public int describeContents() {
        return 0;
    }

}
