package com.alnovex.lite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletUtilsTest {

    @Test
    public void amountsAreGroupedWithTwoDecimals() {
        assertEquals("1 234 567.50", WalletUtils.formatWithDecimal(1234567.5));
        assertEquals("3.25", WalletUtils.formatWithDecimal(3.25f));
        assertEquals("0.10", WalletUtils.formatWithDecimal(0.1f));
        assertEquals("1.01", WalletUtils.formatWithDecimal(1.005));
        assertEquals("12 000.00", WalletUtils.formatWithDecimal("12 000"));
        assertEquals("0.00", WalletUtils.formatWithBigDecimals(""));
        assertEquals("123 456 789", WalletUtils.formatWithoutDecimal("123456789"));
        assertEquals("12", WalletUtils.formatWithoutDecimal("1 2"));
        try {
            WalletUtils.formatWithoutDecimal("1.5");
            fail("a decimal is not a whole number");
        } catch (NumberFormatException expected) {
        }
        // What the formatter writes parses back after stripSpaces.
        assertEquals("1234567.50", WalletUtils.stripSpaces(WalletUtils.formatWithDecimal(1234567.5)));
        assertEquals("1234.50", WalletUtils.extractDigits("1 234.50 HMQ"));
        assertEquals(4, WalletUtils.findDotPosition("1 23.4"));
        assertEquals(2, WalletUtils.getSignOccurance("1..2", '.'));
        assertEquals("+15550100", WalletUtils.stripExceptNumbers("+1 (555) 01-00", true));
        assertEquals("$", WalletUtils.getCurrencySymbol("USD"));
        assertEquals("HMQ", WalletUtils.getCurrencySymbol("HMQ"));
    }

    @Test
    public void walletAddressesAreValidatedAndShortened() {
        String address = "0x" + "0123456789abcdefABCDEF0123456789abcdef01";
        assertTrue(WalletUtils.isWalletValid(address));
        assertFalse(WalletUtils.isWalletValid(address + "2"));
        assertFalse(WalletUtils.isWalletValid(address.substring(0, 41)));
        assertFalse(WalletUtils.isWalletValid("0y" + address.substring(2)));
        assertFalse(WalletUtils.isWalletValid(address.replace('a', 'g')));
        assertFalse(WalletUtils.isWalletValid(""));
        assertFalse(WalletUtils.isWalletValid(null));
        assertEquals("0x01234567\u2026abcdef01", WalletUtils.formatWallet(address).toString());
    }
}
