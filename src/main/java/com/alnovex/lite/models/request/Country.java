/*
 * Holds one country's dialling data, parsed from a semicolon-separated line, or created empty by
 * the no-argument constructor when Country$$Parcelable rebuilds it from a Parcel; the getters only
 * read the fields.
 */
package com.alnovex.lite.models.request;

import android.content.Context;

import org.parceler.Parcel;

@Parcel
public class Country {

    private int mNum;

    private int mCountryCode;
    private String mCountryISO;
    private String mCountryCodeStr;
    private String mName;
    private String phoneHint;

    private int mResId;

    public Country() {

    }

    /**
     * Expects "code;ISO;name" with an optional fourth hint part: "44;GB;United Kingdom" gives
     * mCountryCode 44, mCountryCodeStr "+44", mName "United Kingdom" and phoneHint null. Fewer
     * than three parts throw ArrayIndexOutOfBoundsException, and a non-numeric code throws
     * NumberFormatException.
     */
    public Country(Context context, String line, int num) {
        String data[] = line.split(";"); // parse input string
        mNum = num;
        mCountryCode = Integer.parseInt(data[0]);
        mCountryCodeStr = "+" + data[0];
        mCountryISO = data[1];
        mName = data[2];
        if(data.length > 3) {
            phoneHint = data[3];
        }

        // the flag drawable for "DO" is named "do1"
        String res = mCountryISO;
        if (mCountryISO.equals("DO")) {
            res = "do1";
        }
        // The flag is looked up as a drawable named after the lowercased ISO code; getIdentifier
        // returns 0 when no such drawable exists.
        mResId = context.getApplicationContext().getResources().getIdentifier(res.toLowerCase(), "drawable", context.getApplicationContext().getPackageName());
    }

    public String getName() {
        return mName;
    }

    public String getCountryISO() {
        return mCountryISO;
    }

    public int getCountryCode() {
        return mCountryCode;
    }

    public String getCountryCodeStr() {
        return mCountryCodeStr;
    }


    public int getResId() {
        return mResId;
    }

    public String getPhoneHint() {
        return phoneHint;
    }

    public int getNum() {
        return mNum;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(mName).append(", ");
        sb.append(mCountryISO).append(", ");
        sb.append(mCountryCode).append(", ");
        sb.append(mCountryCodeStr).append(", ");
        sb.append(phoneHint).append(", ");
        sb.append(mNum).append(", ");
        sb.append(mResId);

        return sb.toString();
    }

}
