/*
 * Wraps a TapaTybeMeta so it can be carried in an Android Parcel, writing its metadata, password
 * and marketing info in a fixed order and reading them back in the same order. The static write
 * and read methods pass one IdentityCollection down into the Metadata and MarketingInfo helpers.
 * An object met a second time in the same pass is stored as a back-reference id instead of being
 * written again. writeToParcel and the Creator each start a fresh collection, so ids only have
 * meaning inside one parcel.
 */
package com.alnovex.lite.storage.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TapaTybeMeta$$Parcelable
    implements Parcelable, ParcelWrapper<TapaTybeMeta>
{

    /**
     * The wrapped instance, stored as passed to the constructor and handed back unchanged by
     * getParcel.
     */
    private TapaTybeMeta tapaTybeMeta;
    /**
     * Android finds this static field by name when it rebuilds the wrapper from a parcel.
     */
    public static final android.os.Parcelable.Creator<TapaTybeMeta$$Parcelable> CREATOR = new Creator();

    public TapaTybeMeta$$Parcelable( TapaTybeMeta tapaTybeMeta )
    {
        this.tapaTybeMeta = tapaTybeMeta;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel( Parcel parcel, int flags )
    {
        write( tapaTybeMeta, parcel, flags, new IdentityCollection() );
    }

    public static void write( TapaTybeMeta tapaTybeMeta, Parcel parcel, int flags, IdentityCollection identityCollection )
    {
        // getKey gives -1 for an instance not yet recorded; otherwise only its existing id is
        // written and none of its fields follow.
        int key = identityCollection.getKey( tapaTybeMeta );
        if( key != -1 )
        {
            parcel.writeInt( key );
        }
        else
        {
            // put records the instance and returns a new id, which is written ahead of the fields
            // so the reader can register the rebuilt object under that same id.
            parcel.writeInt( identityCollection.put( tapaTybeMeta ) );
            // metadata is private, so it is fetched through InjectionUtil by its name string; that
            // string must match the field name in TapaTybeMeta.
            Metadata$$Parcelable.write( InjectionUtil.getField( Metadata.class, TapaTybeMeta.class, tapaTybeMeta, "metadata" ), parcel, flags, identityCollection );
            parcel.writeString( tapaTybeMeta.password );
            TapaTybeMeta$MarketingInfo$$Parcelable.write( tapaTybeMeta.marketingInfo, parcel, flags, identityCollection );
        }
    }

    public TapaTybeMeta getParcel()
    {
        return tapaTybeMeta;
    }

    public static TapaTybeMeta read( Parcel parcel, IdentityCollection identityCollection )
    {
        int id = parcel.readInt();
        if( identityCollection.containsKey( Integer.valueOf( id ) ) )
        {
            if( identityCollection.isReserved( Integer.valueOf( id ) ) )
            {
                throw new ParcelerRuntimeException( "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
            }
            else
            {
                return ( TapaTybeMeta )identityCollection.get( Integer.valueOf( id ) );
            }
        }
        else
        {
            int reservedId = identityCollection.reserve();
            TapaTybeMeta instance;
            instance = new TapaTybeMeta();

            identityCollection.put( reservedId, instance );
            // The fields are read in the same order write puts them: metadata, then password, then
            // marketingInfo; changing either side alone shifts every later value.
            InjectionUtil.setField( TapaTybeMeta.class, instance, "metadata", Metadata$$Parcelable.read( parcel, identityCollection ) );
            instance.password = parcel.readString();
            instance.marketingInfo = TapaTybeMeta$MarketingInfo$$Parcelable.read( parcel, identityCollection );
            // Registering under the id read from the parcel lets a later back-reference carrying
            // that id, for example 0, return this same instance.
            identityCollection.put( id, instance );
            return instance;
        }
    }


    @SuppressWarnings("UnusedDeclaration")
    public static class Creator
        implements android.os.Parcelable.Creator<TapaTybeMeta$$Parcelable>

    {
        public TapaTybeMeta$$Parcelable createFromParcel( Parcel parcel )
        {
            // A new IdentityCollection per call matches the fresh one used in writeToParcel.
            return new TapaTybeMeta$$Parcelable( TapaTybeMeta$$Parcelable.read( parcel, new IdentityCollection() ) );
        }

        public TapaTybeMeta$$Parcelable[] newArray( int size )
        {
            return new TapaTybeMeta$$Parcelable[size];
        }

    }


}
