package com.alnovex.lite.storage.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for CharityResponse; read() takes the fields in the order write() puts them.
 */
public class CharityResponse$$Parcelable
    implements Parcelable, ParcelWrapper<CharityResponse>
{

    private CharityResponse charityResponse$$0;
    public static final Creator<CharityResponse$$Parcelable> CREATOR = new Creator<CharityResponse$$Parcelable>() {

        public CharityResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new CharityResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CharityResponse$$Parcelable[] newArray(int size) {
            return new CharityResponse$$Parcelable[size] ;
        }

    }
    ;

    public CharityResponse$$Parcelable(CharityResponse charityResponse) {
        charityResponse$$0 = charityResponse;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(charityResponse$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(CharityResponse charityResponse, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(charityResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(charityResponse));
            parcel.writeString(InjectionUtil.getField(String.class, CharityResponse.class, charityResponse, "roomId"));
            parcel.writeString(InjectionUtil.getField(String.class, CharityResponse.class, charityResponse, "ownerId"));
            parcel.writeString(InjectionUtil.getField(String.class, CharityResponse.class, charityResponse, "name"));
            parcel.writeString(InjectionUtil.getField(String.class, CharityResponse.class, charityResponse, "description"));
            parcel.writeString(InjectionUtil.getField(String.class, CharityResponse.class, charityResponse, "shortDescription"));
            parcel.writeString(InjectionUtil.getField(String.class, CharityResponse.class, charityResponse, "type"));
            parcel.writeString(InjectionUtil.getField(String.class, CharityResponse.class, charityResponse, "currency"));
            parcel.writeString(InjectionUtil.getField(String.class, CharityResponse.class, charityResponse, "goal"));
            parcel.writeSerializable(InjectionUtil.getField(BigDecimal.class, CharityResponse.class, charityResponse, "goalProgress"));
            parcel.writeString(InjectionUtil.getField(String.class, CharityResponse.class, charityResponse, "countryCode"));
            parcel.writeString(InjectionUtil.getField(String.class, CharityResponse.class, charityResponse, "status"));
            parcel.writeInt(InjectionUtil.getField(int.class, CharityResponse.class, charityResponse, "featured"));
            parcel.writeLong(InjectionUtil.getField(long.class, CharityResponse.class, charityResponse, "dateCreated"));
            parcel.writeLong(InjectionUtil.getField(long.class, CharityResponse.class, charityResponse, "dateUpdated"));
            parcel.writeString(InjectionUtil.getField(String.class, CharityResponse.class, charityResponse, "avatar"));
            List<String> categories = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), CharityResponse.class, charityResponse, "categories");
            if (categories == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(categories.size());
                for (String item : categories) {
                    parcel.writeString(item);
                }
            }
            List<MediaInfo> mediaInfoList = InjectionUtil.getField(new InjectionUtil.GenericType<List<MediaInfo>>(), CharityResponse.class, charityResponse, "mediaInfoList");
            if (mediaInfoList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(mediaInfoList.size());
                for (MediaInfo item : mediaInfoList) {
                    MediaInfo$$Parcelable.write(item, parcel, flags, identityCollection);
                }
            }
            List<CharitySupporter> charitySupporters = InjectionUtil.getField(new InjectionUtil.GenericType<List<CharitySupporter>>(), CharityResponse.class, charityResponse, "charitySupporters");
            if (charitySupporters == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(charitySupporters.size());
                for (CharitySupporter item : charitySupporters) {
                    CharitySupporter$$Parcelable.write(item, parcel, flags, identityCollection);
                }
            }
        }
    }

    public CharityResponse getParcel() {
        return charityResponse$$0;
    }

    public static CharityResponse read(Parcel parcel, IdentityCollection identityCollection) {
        CharityResponse charityResponse;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            charityResponse = ((CharityResponse) identityCollection.get(identity));
        } else {
            int reserved = identityCollection.reserve();
            charityResponse = new CharityResponse();
            identityCollection.put(reserved, charityResponse);
            InjectionUtil.setField(CharityResponse.class, charityResponse, "roomId", parcel.readString());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "ownerId", parcel.readString());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "name", parcel.readString());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "description", parcel.readString());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "shortDescription", parcel.readString());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "type", parcel.readString());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "currency", parcel.readString());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "goal", parcel.readString());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "goalProgress", (BigDecimal) parcel.readSerializable());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "countryCode", parcel.readString());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "status", parcel.readString());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "featured", parcel.readInt());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "dateCreated", parcel.readLong());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "dateUpdated", parcel.readLong());
            InjectionUtil.setField(CharityResponse.class, charityResponse, "avatar", parcel.readString());
            int categoriesSize = parcel.readInt();
            List<String> categories = null;
            if (categoriesSize >= 0) {
                categories = new ArrayList<String>(categoriesSize);
                for (int i = 0; i < categoriesSize; i++) {
                    categories.add(parcel.readString());
                }
            }
            InjectionUtil.setField(CharityResponse.class, charityResponse, "categories", categories);
            int mediaInfoListSize = parcel.readInt();
            List<MediaInfo> mediaInfoList = null;
            if (mediaInfoListSize >= 0) {
                mediaInfoList = new ArrayList<MediaInfo>(mediaInfoListSize);
                for (int i = 0; i < mediaInfoListSize; i++) {
                    mediaInfoList.add(MediaInfo$$Parcelable.read(parcel, identityCollection));
                }
            }
            InjectionUtil.setField(CharityResponse.class, charityResponse, "mediaInfoList", mediaInfoList);
            int charitySupportersSize = parcel.readInt();
            List<CharitySupporter> charitySupporters = null;
            if (charitySupportersSize >= 0) {
                charitySupporters = new ArrayList<CharitySupporter>(charitySupportersSize);
                for (int i = 0; i < charitySupportersSize; i++) {
                    charitySupporters.add(CharitySupporter$$Parcelable.read(parcel, identityCollection));
                }
            }
            InjectionUtil.setField(CharityResponse.class, charityResponse, "charitySupporters", charitySupporters);
            identityCollection.put(identity, charityResponse);
        }
        return charityResponse;
    }

    public int describeContents() {
        return 0;
    }

}
