/*
 * Moves a RegisteredAccount through an Android Parcel. Its AccountInformation is written first
 * through AccountInformation$$Parcelable, followed by the token string. The static write and read
 * share one IdentityCollection with that nested writer and reader, so a repeated instance in a
 * pass becomes a back-reference by id. writeToParcel and CREATOR each open a new collection, while
 * the static methods serve as the entry points when a RegisteredAccount sits inside another
 * parcelled object.
 */
package com.alnovex.lite.storage.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RegisteredAccount$$Parcelable
        implements Parcelable, ParcelWrapper<com.alnovex.lite.storage.models.RegisteredAccount> {

  private com.alnovex.lite.storage.models.RegisteredAccount account$$0;

  public RegisteredAccount$$Parcelable(com.alnovex.lite.storage.models.RegisteredAccount account$$2) {
    account$$0 = account$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(account$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.alnovex.lite.storage.models.RegisteredAccount account$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(account$$1);
    // A result of -1 from getKey marks an instance not yet seen in this pass.
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    parcel$$1.writeInt(identityMap$$0.put(account$$1));
    // The nested object is written before the token, and read follows the same order. Swapping the
    // order on only one side misreads the parcel.
    AccountInformation$$Parcelable.write(InjectionUtil.getField(AccountInformation.class, com.alnovex.lite.storage.models.RegisteredAccount.class, account$$1, "accountInformation"), parcel$$1, flags$$0, identityMap$$0);
    parcel$$1.writeString(((String) InjectionUtil.getField(String.class, com.alnovex.lite.storage.models.RegisteredAccount.class, account$$1, "token")));
  }

  @Override
  public com.alnovex.lite.storage.models.RegisteredAccount getParcel() {
    return account$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @SuppressWarnings("unchecked")
  public static com.alnovex.lite.storage.models.RegisteredAccount read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved id points back to an account that is still being built, so reading cannot
      // continue.
      if (identityMap$$1.isReserved(identity$$1)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.alnovex.lite.storage.models.RegisteredAccount) identityMap$$1.get(identity$$1);
    }
    com.alnovex.lite.storage.models.RegisteredAccount account$$3;
    int reservation$$0 = identityMap$$1.reserve();
    // The blank account is registered before AccountInformation is read, so its slot is no longer
    // just reserved while the nested read runs.
    account$$3 = new com.alnovex.lite.storage.models.RegisteredAccount();
    identityMap$$1.put(reservation$$0, account$$3);
    InjectionUtil.setField(com.alnovex.lite.storage.models.RegisteredAccount.class, account$$3, "accountInformation", AccountInformation$$Parcelable.read(parcel$$2, identityMap$$1));
    InjectionUtil.setField(com.alnovex.lite.storage.models.RegisteredAccount.class, account$$3, "token", parcel$$2.readString());
    // This second put maps the id read from the parcel to the finished object.
    identityMap$$1.put(identity$$1, account$$3);
    return account$$3;
  }

  public static final android.os.Parcelable.Creator<RegisteredAccount$$Parcelable> CREATOR = new Creator<RegisteredAccount$$Parcelable>() {
    @Override
    public RegisteredAccount$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      // A new IdentityCollection per top-level read matches the one that writeToParcel creates.
      return new RegisteredAccount$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public RegisteredAccount$$Parcelable[] newArray(int size) {
      return new RegisteredAccount$$Parcelable[size];
    }
  };
}
