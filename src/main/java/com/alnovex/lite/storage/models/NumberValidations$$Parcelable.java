/*
 * Turns a NumberValidations into an Android Parcel and back, using Parceler's InjectionUtil to
 * reach its private int fields through reflection. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection and pass it to the static write and read methods. Other wrappers can
 * call those static methods with a shared collection when this object is nested. A new instance is
 * written as an identity id followed by its three counts, and read expects that same layout in the
 * same order.
 */
package com.alnovex.lite.storage.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NumberValidations$$Parcelable
        implements Parcelable, ParcelWrapper<com.alnovex.lite.storage.models.NumberValidations> {

  /**
   * Wrapped model, set once by the constructor and returned unchanged by getParcel.
   */
  private com.alnovex.lite.storage.models.NumberValidations validations$$0;

  public NumberValidations$$Parcelable(com.alnovex.lite.storage.models.NumberValidations validations$$2) {
    validations$$0 = validations$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(validations$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * For a new instance the layout is [id, validationCodeRequests, currentAttempts, totalAttempts].
   * For example, counts of 2, 1 and 5 produce [id, 2, 1, 5].
   */
  public static void write(com.alnovex.lite.storage.models.NumberValidations validations$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(validations$$1);
    // getKey gives -1 for an instance not yet in the collection. Any other value means it was
    // already written in this pass, so only its id is written, as a back-reference.
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    parcel$$1.writeInt(identityMap$$0.put(validations$$1));
    // These three ints must stay in the same order as the reads in read, because the parcel
    // carries no field names.
    parcel$$1.writeInt(((int) InjectionUtil.getField(int.class, com.alnovex.lite.storage.models.NumberValidations.class, validations$$1, "validationCodeRequests")));
    parcel$$1.writeInt(((int) InjectionUtil.getField(int.class, com.alnovex.lite.storage.models.NumberValidations.class, validations$$1, "currentAttempts")));
    parcel$$1.writeInt(((int) InjectionUtil.getField(int.class, com.alnovex.lite.storage.models.NumberValidations.class, validations$$1, "totalAttempts")));
  }

  @Override
  public com.alnovex.lite.storage.models.NumberValidations getParcel() {
    return validations$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @SuppressWarnings("unchecked")
  public static com.alnovex.lite.storage.models.NumberValidations read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved id means the parcel points back to an instance that is still being built, which
      // this reader cannot resolve.
      if (identityMap$$1.isReserved(identity$$1)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.alnovex.lite.storage.models.NumberValidations) identityMap$$1.get(identity$$1);
    }
    com.alnovex.lite.storage.models.NumberValidations validations$$3;
    // The new instance fills the reserved slot before its fields are read. It is then stored again
    // under the id from the parcel, so later back-references to that id return this same object.
    int reservation$$0 = identityMap$$1.reserve();
    validations$$3 = new com.alnovex.lite.storage.models.NumberValidations();
    identityMap$$1.put(reservation$$0, validations$$3);
    InjectionUtil.setField(com.alnovex.lite.storage.models.NumberValidations.class, validations$$3, "validationCodeRequests", parcel$$2.readInt());
    InjectionUtil.setField(com.alnovex.lite.storage.models.NumberValidations.class, validations$$3, "currentAttempts", parcel$$2.readInt());
    InjectionUtil.setField(com.alnovex.lite.storage.models.NumberValidations.class, validations$$3, "totalAttempts", parcel$$2.readInt());
    identityMap$$1.put(identity$$1, validations$$3);
    return validations$$3;
  }

  public static final android.os.Parcelable.Creator<NumberValidations$$Parcelable> CREATOR = new Creator<NumberValidations$$Parcelable>() {
    @Override
    public NumberValidations$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      // Each call gets a fresh collection, so ids are only meaningful within one top-level parcel.
      return new NumberValidations$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public NumberValidations$$Parcelable[] newArray(int size) {
      return new NumberValidations$$Parcelable[size];
    }
  };
}
