package com.alnovex.lite.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Amount and wallet address helpers. Amounts are grouped by threes with a space and use a dot
 * before the decimals, e.g. 1234567.5 gives "1 234 567.50".
 */
public class WalletUtils {

    private static final Pattern WALLET_ADDRESS = Pattern.compile("0x[a-fA-F0-9]{40}");

    private static DecimalFormat format(String pattern) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator('.');
        DecimalFormat format = new DecimalFormat(pattern, symbols);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }

    public static String formatWithDecimal(BigDecimal value) {
        return format("#,##0.00").format(value);
    }

    public static String formatWithDecimal(double value) {
        // Infinity (e.g. a division by a zero rate) has no BigDecimal form.
        if (Double.isNaN(value) || Double.isInfinite(value)) return format("#,##0.00").format(value);
        return formatWithDecimal(new BigDecimal(String.valueOf(value)));
    }

    public static String formatWithDecimal(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) return formatWithDecimal((double) value);
        return formatWithDecimal(new BigDecimal(String.valueOf(value)));
    }

    /**
     * Parses the amount (spaces allowed); throws NumberFormatException when it is not a number.
     */
    public static String formatWithDecimal(String value) {
        return formatWithDecimal(new BigDecimal(stripSpaces(value)));
    }

    /**
     * The balance as stored (units of 1e-8) in HMQ, with two decimals; an empty balance reads as 0.
     */
    public static String formatWithBigDecimals(String value) {
        return TextUtils.isEmpty(value) ? formatWithDecimal(BigDecimal.ZERO) : formatWithDecimal(new BigDecimal(stripSpaces(value)).movePointLeft(8));
    }

    /**
     * Groups a whole number, e.g. "1234567" gives "1 234 567"; throws NumberFormatException when the
     * text is not a whole number.
     */
    public static String formatWithoutDecimal(String value) {
        return format("#,##0").format(new BigDecimal(new java.math.BigInteger(stripSpaces(value))));
    }

    public static String stripSpaces(String value) {
        return value == null ? "" : value.replace(" ", "").replace("\u00a0", "");
    }

    /**
     * Keeps the digits and the dot of an amount as typed, e.g. "1 234.50" gives "1234.50".
     */
    public static String extractDigits(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (Character.isDigit(c) || c == '.') sb.append(c);
        }
        return sb.toString();
    }

    public static int findDotPosition(String value) {
        return value.indexOf('.');
    }

    public static int getSignOccurance(String value, char sign) {
        int count = 0;
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) == sign) count++;
        }
        return count;
    }

    /**
     * Removes every character except digits (and '+' when allowed).
     */
    public static String stripExceptNumbers(String value, boolean leadingPlusAllowed) {
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (Character.isDigit(c) || (leadingPlusAllowed && c == '+')) sb.append(c);
        }
        return sb.toString();
    }

    /**
     * A wallet address is "0x" and 40 hex digits.
     */
    public static boolean isWalletValid(String address) {
        return address != null && WALLET_ADDRESS.matcher(address).matches();
    }

    /**
     * Shortens an address to its first 10 and last 8 characters with bold ends, e.g.
     * "0x12345678…9abcdef0".
     */
    public static Spannable formatWallet(String address) {
        if (address == null || address.length() <= 18) return new SpannableString(address == null ? "" : address);
        String head = address.substring(0, 10);
        String tail = address.substring(address.length() - 8);
        SpannableString text = new SpannableString(head + "\u2026" + tail);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, head.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), head.length() + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The symbol of an ISO currency code, e.g. "USD" gives "$"; other codes (such as "HMQ") are
     * returned as they are.
     */
    public static String getCurrencySymbol(String currencyCode) {
        try {
            return Currency.getInstance(currencyCode).getSymbol(Locale.US);
        } catch (IllegalArgumentException | NullPointerException e) {
            return currencyCode;
        }
    }
}
