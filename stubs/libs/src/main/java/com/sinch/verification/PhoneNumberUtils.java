// Stand-in for Sinch verification's PhoneNumberUtils (not served): E.164 formatting and the device's country.
package com.sinch.verification;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class PhoneNumberUtils {

    public static String formatNumberToE164(String phoneNumber, String defaultCountryIso) {
        return android.telephony.PhoneNumberUtils.formatNumberToE164(phoneNumber, defaultCountryIso);
    }

    /** The SIM's country, else the network's, else the locale's, upper case. */
    public static String getDefaultCountryIso(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager != null ? manager.getSimCountryIso() : null;
        if (TextUtils.isEmpty(iso) && manager != null)
            iso = manager.getNetworkCountryIso();
        if (TextUtils.isEmpty(iso))
            iso = Locale.getDefault().getCountry();
        return iso.toUpperCase(Locale.US);
    }
}
