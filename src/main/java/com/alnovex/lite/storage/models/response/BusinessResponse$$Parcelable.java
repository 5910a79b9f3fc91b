package com.alnovex.lite.storage.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for BusinessResponse; read() takes the fields in the order write() puts them.
 */
public class BusinessResponse$$Parcelable
    implements Parcelable, ParcelWrapper<BusinessResponse>
{

    private BusinessResponse businessResponse$$0;
    public static final Creator<BusinessResponse$$Parcelable> CREATOR = new Creator<BusinessResponse$$Parcelable>() {

        public BusinessResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new BusinessResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public BusinessResponse$$Parcelable[] newArray(int size) {
            return new BusinessResponse$$Parcelable[size] ;
        }

    }
    ;

    public BusinessResponse$$Parcelable(BusinessResponse businessResponse) {
        businessResponse$$0 = businessResponse;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(businessResponse$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(BusinessResponse businessResponse, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(businessResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(businessResponse));
            parcel.writeString(InjectionUtil.getField(String.class, BusinessResponse.class, businessResponse, "roomId"));
            parcel.writeString(InjectionUtil.getField(String.class, BusinessResponse.class, businessResponse, "ownerId"));
            parcel.writeString(InjectionUtil.getField(String.class, BusinessResponse.class, businessResponse, "name"));
            parcel.writeString(InjectionUtil.getField(String.class, BusinessResponse.class, businessResponse, "description"));
            parcel.writeString(InjectionUtil.getField(String.class, BusinessResponse.class, businessResponse, "shortDescription"));
            parcel.writeString(InjectionUtil.getField(String.class, BusinessResponse.class, businessResponse, "price"));
            parcel.writeString(InjectionUtil.getField(String.class, BusinessResponse.class, businessResponse, "currency"));
            parcel.writeString(InjectionUtil.getField(String.class, BusinessResponse.class, businessResponse, "deliveryType"));
            List<String> categories = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), BusinessResponse.class, businessResponse, "categories");
            if (categories == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(categories.size());
                for (String item : categories) {
                    parcel.writeString(item);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, BusinessResponse.class, businessResponse, "avatar"));
        }
    }

    public BusinessResponse getParcel() {
        return businessResponse$$0;
    }

    public static BusinessResponse read(Parcel parcel, IdentityCollection identityCollection) {
        BusinessResponse businessResponse;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            businessResponse = ((BusinessResponse) identityCollection.get(identity));
        } else {
            int reserved = identityCollection.reserve();
            businessResponse = new BusinessResponse();
            identityCollection.put(reserved, businessResponse);
            InjectionUtil.setField(BusinessResponse.class, businessResponse, "roomId", parcel.readString());
            InjectionUtil.setField(BusinessResponse.class, businessResponse, "ownerId", parcel.readString());
            InjectionUtil.setField(BusinessResponse.class, businessResponse, "name", parcel.readString());
            InjectionUtil.setField(BusinessResponse.class, businessResponse, "description", parcel.readString());
            InjectionUtil.setField(BusinessResponse.class, businessResponse, "shortDescription", parcel.readString());
            InjectionUtil.setField(BusinessResponse.class, businessResponse, "price", parcel.readString());
            InjectionUtil.setField(BusinessResponse.class, businessResponse, "currency", parcel.readString());
            InjectionUtil.setField(BusinessResponse.class, businessResponse, "deliveryType", parcel.readString());
            int categoriesSize = parcel.readInt();
            List<String> categories = null;
            if (categoriesSize >= 0) {
                categories = new ArrayList<String>(categoriesSize);
                for (int i = 0; i < categoriesSize; i++) {
                    categories.add(parcel.readString());
                }
            }
            InjectionUtil.setField(BusinessResponse.class, businessResponse, "categories", categories);
            InjectionUtil.setField(BusinessResponse.class, businessResponse, "avatar", parcel.readString());
            identityCollection.put(identity, businessResponse);
        }
        return businessResponse;
    }

    public int describeContents() {
        return 0;
    }

}
