package com.alnovex.lite.utils;

import android.content.Context;

import com.alnovex.lite.models.request.Country;
import com.alnovex.lite.storage.Prefs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

/**
 * Looks up the country of the account's phone number in the codes.txt asset.
 */
public class CountryUtils {

    /**
     * The country whose calling code is the longest prefix of the account phone number, or null
     * when none matches.
     */
    public static Callable<Country> findCountry(final Context context) {
        return () -> {
            String phone = WalletUtils.stripExceptNumbers(Prefs.getPhoneNumber(), false);
            Country found = null;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getApplicationContext().getAssets().open("codes.txt"), "UTF-8"))) {
                String line;
                int index = 0;
                while ((line = reader.readLine()) != null) {
                    Country country = new Country(context, line, index++);
                    String code = String.valueOf(country.getCountryCode());
                    if (phone.startsWith(code) && (found == null
                            || code.length() > String.valueOf(found.getCountryCode()).length())) {
                        found = country;
                    }
                }
            }
            return found;
        };
    }
}
