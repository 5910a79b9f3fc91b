/*
 * Parcels a ReactNativeImei, whose only state is the deviceImei string, and rebuilds it from a
 * Parcel. Writing emits an identity id followed by the string, or just the id if the instance is
 * already in the same IdentityCollection. Reading reverses this, and for a repeated id it returns
 * the object already built.
 */
package com.alnovex.lite.storage.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReactNativeImei$$Parcelable
        implements Parcelable, ParcelWrapper<com.alnovex.lite.storage.models.ReactNativeImei> {

  private com.alnovex.lite.storage.models.ReactNativeImei imei$$0;

  public ReactNativeImei$$Parcelable(com.alnovex.lite.storage.models.ReactNativeImei imei$$2) {
    imei$$0 = imei$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(imei$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.alnovex.lite.storage.models.ReactNativeImei imei$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(imei$$1);
    // A key other than -1 means the instance was already written in this pass, so the id alone
    // stands in for it.
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    parcel$$1.writeInt(identityMap$$0.put(imei$$1));
    // Parcel.writeString accepts null, so an unset deviceImei comes back as null from readString
    // in read.
    parcel$$1.writeString(((String) InjectionUtil.getField(String.class, com.alnovex.lite.storage.models.ReactNativeImei.class, imei$$1, "deviceImei")));
  }

  @Override
  public com.alnovex.lite.storage.models.ReactNativeImei getParcel() {
    return imei$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @SuppressWarnings("unchecked")
  public static com.alnovex.lite.storage.models.ReactNativeImei read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // Reaching a reserved id here means the parcel refers back to an object not yet stored, so
      // the read stops with an exception.
      if (identityMap$$1.isReserved(identity$$1)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.alnovex.lite.storage.models.ReactNativeImei) identityMap$$1.get(identity$$1);
    }
    com.alnovex.lite.storage.models.ReactNativeImei imei$$3;
    int reservation$$0 = identityMap$$1.reserve();
    // This relies on the public no-arg constructor of ReactNativeImei. The object is registered
    // before its field is set, then registered again under the parcel's id once complete.
    imei$$3 = new com.alnovex.lite.storage.models.ReactNativeImei();
    identityMap$$1.put(reservation$$0, imei$$3);
    InjectionUtil.setField(com.alnovex.lite.storage.models.ReactNativeImei.class, imei$$3, "deviceImei", parcel$$2.readString());
    identityMap$$1.put(identity$$1, imei$$3);
    return imei$$3;
  }

  public static final android.os.Parcelable.Creator<ReactNativeImei$$Parcelable> CREATOR = new Creator<ReactNativeImei$$Parcelable>() {
    @Override
    public ReactNativeImei$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      // A fresh collection per call means ids only match within one parcel.
      return new ReactNativeImei$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public ReactNativeImei$$Parcelable[] newArray(int size) {
      return new ReactNativeImei$$Parcelable[size];
    }
  };
}
