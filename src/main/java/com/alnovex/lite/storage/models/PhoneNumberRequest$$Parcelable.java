/*
 * Flattens a PhoneNumberRequest into an Android Parcel and rebuilds it, reaching its private
 * fields through Parceler's InjectionUtil. The static write and read walk the fields in a fixed
 * order: accountId, metadata, phoneNumber, validationCode. They hand the two nested objects to
 * Metadata$$Parcelable and PhoneNumberRealm$$Parcelable, passing along the same
 * IdentityCollection. That shared collection gives each instance met in one pass an id, so an
 * object reached twice is written once and read back as the same reference.
 */
package com.alnovex.lite.storage.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PhoneNumberRequest$$Parcelable
        implements Parcelable, ParcelWrapper<com.alnovex.lite.storage.models.PhoneNumberRequest> {

  private com.alnovex.lite.storage.models.PhoneNumberRequest request$$0;

  public PhoneNumberRequest$$Parcelable(com.alnovex.lite.storage.models.PhoneNumberRequest request$$2) {
    request$$0 = request$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(request$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.alnovex.lite.storage.models.PhoneNumberRequest request$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // -1 means the instance has not been written yet. Otherwise only the earlier id is written.
    int identity$$0 = identityMap$$0.getKey(request$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    // This order differs from the field declaration order. read must consume exactly the same
    // sequence, or every later value shifts.
    parcel$$1.writeInt(identityMap$$0.put(request$$1));
    parcel$$1.writeString(((String) InjectionUtil.getField(String.class, com.alnovex.lite.storage.models.PhoneNumberRequest.class, request$$1, "accountId")));
    // Passing identityMap$$0 down lets the nested writer share ids with this pass, so an instance
    // already written in this pass is not written in full a second time.
    Metadata$$Parcelable.write(InjectionUtil.getField(Metadata.class, com.alnovex.lite.storage.models.PhoneNumberRequest.class, request$$1, "metadata"), parcel$$1, flags$$0, identityMap$$0);
    PhoneNumberRealm$$Parcelable.write(InjectionUtil.getField(PhoneNumberRealm.class, com.alnovex.lite.storage.models.PhoneNumberRequest.class, request$$1, "phoneNumber"), parcel$$1, flags$$0, identityMap$$0);
    parcel$$1.writeString(((String) InjectionUtil.getField(String.class, com.alnovex.lite.storage.models.PhoneNumberRequest.class, request$$1, "validationCode")));
  }

  @Override
  public com.alnovex.lite.storage.models.PhoneNumberRequest getParcel() {
    return request$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @SuppressWarnings("unchecked")
  public static com.alnovex.lite.storage.models.PhoneNumberRequest read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A still-reserved id means a nested read pointed back at an object whose slot was reserved
      // but not yet filled.
      if (identityMap$$1.isReserved(identity$$1)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.alnovex.lite.storage.models.PhoneNumberRequest) identityMap$$1.get(identity$$1);
    }
    com.alnovex.lite.storage.models.PhoneNumberRequest request$$3;
    int reservation$$0 = identityMap$$1.reserve();
    request$$3 = new com.alnovex.lite.storage.models.PhoneNumberRequest();
    // The blank instance is stored before the nested Metadata and PhoneNumberRealm reads, so those
    // reads run with this object's slot already filled rather than merely reserved.
    identityMap$$1.put(reservation$$0, request$$3);
    InjectionUtil.setField(com.alnovex.lite.storage.models.PhoneNumberRequest.class, request$$3, "accountId", parcel$$2.readString());
    InjectionUtil.setField(com.alnovex.lite.storage.models.PhoneNumberRequest.class, request$$3, "metadata", Metadata$$Parcelable.read(parcel$$2, identityMap$$1));
    InjectionUtil.setField(com.alnovex.lite.storage.models.PhoneNumberRequest.class, request$$3, "phoneNumber", PhoneNumberRealm$$Parcelable.read(parcel$$2, identityMap$$1));
    InjectionUtil.setField(com.alnovex.lite.storage.models.PhoneNumberRequest.class, request$$3, "validationCode", parcel$$2.readString());
    // Registering the instance under the parcel's own id lets a later back-reference with that id
    // return this instance.
    identityMap$$1.put(identity$$1, request$$3);
    return request$$3;
  }

  public static final android.os.Parcelable.Creator<PhoneNumberRequest$$Parcelable> CREATOR = new Creator<PhoneNumberRequest$$Parcelable>() {
    @Override
    public PhoneNumberRequest$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      // Each top-level unparcel starts a new IdentityCollection, matching the fresh one that
      // writeToParcel uses.
      return new PhoneNumberRequest$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public PhoneNumberRequest$$Parcelable[] newArray(int size) {
      return new PhoneNumberRequest$$Parcelable[size];
    }
  };
}
