/*
 * Carries a TapaTybeMeta.MarketingInfo through an Android Parcel by writing its twenty-one String
 * fields one after another and reading them back in the same sequence. write and read share an
 * IdentityCollection with any caller, such as the TapaTybeMeta helper, so the same MarketingInfo
 * object met twice in one pass is written once and later referred to by its id. The position of
 * each field is its only identity in the parcel: nothing names it. Adding, removing or reordering
 * a field therefore has to be done identically in write and read.
 */
package com.alnovex.lite.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TapaTybeMeta$MarketingInfo$$Parcelable
    implements Parcelable, ParcelWrapper<TapaTybeMeta.MarketingInfo>
{

    /**
     * The wrapped instance, returned as is by getParcel.
     */
    private TapaTybeMeta.MarketingInfo marketingInfo;
    /**
     * Android looks up this static field to rebuild the wrapper; it hands the work to the nested
     * Creator.
     */
    public static final android.os.Parcelable.Creator<TapaTybeMeta$MarketingInfo$$Parcelable> CREATOR = new Creator();

    public TapaTybeMeta$MarketingInfo$$Parcelable( TapaTybeMeta.MarketingInfo marketingInfo )
    {
        this.marketingInfo = marketingInfo;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel( Parcel parcel, int flags )
    {
        // A fresh IdentityCollection is used for a top-level write, so back-reference ids start
        // anew for each parcel.
        write( marketingInfo, parcel, flags, new IdentityCollection() );
    }

    public static void write( TapaTybeMeta.MarketingInfo marketingInfo, Parcel parcel, int flags, IdentityCollection identityCollection )
    {
        // -1 means the instance has not been written in this pass; any other value is an id
        // already assigned, and that id alone stands for the whole object.
        int key = identityCollection.getKey( marketingInfo );
        if( key != -1 )
        {
            parcel.writeInt( key );
        }
        else
        {
            // put records the instance and returns its new id, written before the fields so read
            // can register the rebuilt object under it.
            parcel.writeInt( identityCollection.put( marketingInfo ) );
            // Each field is written with writeString, which also accepts null, so unset fields
            // survive the round trip as null.
            parcel.writeString( marketingInfo.event_af_sub5 );
            parcel.writeString( marketingInfo.event_af_sub3 );
            parcel.writeString( marketingInfo.event_click_time );
            parcel.writeString( marketingInfo.event_campaign );
            parcel.writeString( marketingInfo.event_af_sub4 );
            parcel.writeString( marketingInfo.event_media_source );
            parcel.writeString( marketingInfo.event_clickid );
            parcel.writeString( marketingInfo.event_install_time );
            parcel.writeString( marketingInfo.event_af_sub1 );
            parcel.writeString( marketingInfo.event_af_sub2 );
            parcel.writeString( marketingInfo.event_is_fb );
            parcel.writeString( marketingInfo.event_adset_id );
            parcel.writeString( marketingInfo.event_agency );
            parcel.writeString( marketingInfo.event_adset );
            parcel.writeString( marketingInfo.event_af_siteid );
            parcel.writeString( marketingInfo.event_af_keywords );
            parcel.writeString( marketingInfo.event_ad_id );
            parcel.writeString( marketingInfo.event_campaign_id );
            parcel.writeString( marketingInfo.event_is_first_launch );
            parcel.writeString( marketingInfo.event_ad );
            parcel.writeString( marketingInfo.event_af_message );
        }
    }

    public TapaTybeMeta.MarketingInfo getParcel()
    {
        return marketingInfo;
    }

    public static TapaTybeMeta.MarketingInfo read( Parcel parcel, IdentityCollection identityCollection )
    {
        // The leading int is either a new id followed by fields or a back-reference to an object
        // already read.
        int id = parcel.readInt();
        if( identityCollection.containsKey( Integer.valueOf( id ) ) )
        {
            // An id that is reserved but not yet filled means the object is still under
            // construction and cannot be handed out, so reading stops with an exception.
            if( identityCollection.isReserved( Integer.valueOf( id ) ) )
            {
                throw new ParcelerRuntimeException( "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
            }
            else
            {
                return ( TapaTybeMeta.MarketingInfo )identityCollection.get( Integer.valueOf( id ) );
            }
        }
        else
        {
            // A slot is reserved and the empty instance stored in it before any field is read, so
            // a nested reference back to this object resolves to it.
            int reservedId = identityCollection.reserve();
            TapaTybeMeta.MarketingInfo instance;
            instance = new TapaTybeMeta.MarketingInfo();

            identityCollection.put( reservedId, instance );
            // Fields are read in exactly the order write emits them, from event_af_sub5 through
            // event_af_message; a mismatch would put each later string into the wrong field.
            instance.event_af_sub5 = parcel.readString();
            instance.event_af_sub3 = parcel.readString();
            instance.event_click_time = parcel.readString();
            instance.event_campaign = parcel.readString();
            instance.event_af_sub4 = parcel.readString();
            instance.event_media_source = parcel.readString();
            instance.event_clickid = parcel.readString();
            instance.event_install_time = parcel.readString();
            instance.event_af_sub1 = parcel.readString();
            instance.event_af_sub2 = parcel.readString();
            instance.event_is_fb = parcel.readString();
            instance.event_adset_id = parcel.readString();
            instance.event_agency = parcel.readString();
            instance.event_adset = parcel.readString();
            instance.event_af_siteid = parcel.readString();
            instance.event_af_keywords = parcel.readString();
            instance.event_ad_id = parcel.readString();
            instance.event_campaign_id = parcel.readString();
            instance.event_is_first_launch = parcel.readString();
            instance.event_ad = parcel.readString();
            instance.event_af_message = parcel.readString();
            // Storing under the id from the parcel lets a later back-reference with that id, say
            // 2, return this instance instead of reading fields again.
            identityCollection.put( id, instance );
            return instance;
        }
    }


    @SuppressWarnings("UnusedDeclaration")
    public static class Creator
        implements android.os.Parcelable.Creator<TapaTybeMeta$MarketingInfo$$Parcelable>

    {
        public TapaTybeMeta$MarketingInfo$$Parcelable createFromParcel( Parcel parcel )
        {
            // Each createFromParcel uses its own IdentityCollection, matching the one started in
            // writeToParcel.
            return new TapaTybeMeta$MarketingInfo$$Parcelable( TapaTybeMeta$MarketingInfo$$Parcelable.read( parcel, new IdentityCollection() ) );
        }

        public TapaTybeMeta$MarketingInfo$$Parcelable[] newArray( int size )
        {
            return new TapaTybeMeta$MarketingInfo$$Parcelable[size];
        }

    }


}
