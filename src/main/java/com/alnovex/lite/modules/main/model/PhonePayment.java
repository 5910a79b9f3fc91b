/*
 * Data holder for one row of a phone payment list, marked by type as a header or an item. Header
 * rows carry a title, a subtitle and a showBalance flag. Item rows carry a currency name and two
 * BigDecimal amounts. The amount getters return text for display, and getDecimalHmqAmount returns
 * the raw number.
 */
package com.alnovex.lite.modules.main.model;

import java.math.BigDecimal;

public class PhonePayment {

    /**
     * Values for type. No constant is 0, and new instances default to PAYMENT_ITEM.
     */
    public static final int PAYMENT_HEADER = 1;
    public static final int PAYMENT_ITEM = 2;

    private String headerTitle;
    private String headerSubTitle;
    private boolean showBalance;
    private String currencyName;
    private BigDecimal amountHmq;
    /**
     * The field initializer runs before any constructor body, so the no-argument constructor
     * yields an item row, and constructors that take a type overwrite this default.
     */
    private int type = PAYMENT_ITEM;
    private BigDecimal currencyAmount;

    public PhonePayment() {
    }

    public PhonePayment(int type) {
        this.type = type;
    }

    public PhonePayment(int type, String headerTitle, String headerSubTitle, boolean showBalance) {
        this.type = type;
        this.headerTitle = headerTitle;
        this.headerSubTitle = headerSubTitle;
        this.showBalance = showBalance;
    }

    public PhonePayment(String currencyName, BigDecimal amountHmq, int type, BigDecimal currencyAmount) {
        this.currencyName = currencyName;
        this.amountHmq = amountHmq;
        this.type = type;
        this.currencyAmount = currencyAmount;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderSubTitle() {
        return headerSubTitle;
    }

    public void setHeaderSubTitle(String headerSubTitle) {
        this.headerSubTitle = headerSubTitle;
    }

    public boolean isShowBalance() {
        return showBalance;
    }

    public void setShowBalance(boolean showBalance) {
        this.showBalance = showBalance;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /**
     * Uses String.valueOf, so an unset amount gives the string "null" rather than null. A
     * BigDecimal built with an exponent, such as 1E+3, prints in that form.
     */
    public String getAmountHmq() {
        return String.valueOf(amountHmq);
    }

    /**
     * Returns the stored BigDecimal itself, possibly null, for callers that need to compute with
     * it.
     */
    public BigDecimal getDecimalHmqAmount() {
        return amountHmq;
    }

    public void setAmountHmq(BigDecimal amountHmq) {
        this.amountHmq = amountHmq;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Uses the same text conversion as getAmountHmq. This field has no numeric getter.
     */
    public String getCurrencyAmount() {
        return String.valueOf(currencyAmount);
    }

    public void setCurrencyAmount(BigDecimal currencyAmount) {
        this.currencyAmount = currencyAmount;
    }
}
