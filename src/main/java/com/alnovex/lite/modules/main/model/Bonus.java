/*
 * Plain data holder for one row of a bonus list, marked by its type as either a section header or
 * a bonus entry, using the constants HEADER and MAIN. The two-argument constructor fills only the
 * header title and type, and the seven-argument one fills every field. Accessors read and write
 * fields directly with no checks.
 */
package com.alnovex.lite.modules.main.model;

public class Bonus {

    /**
     * Values for the type field. A Bonus from the no-argument constructor has type 0, which equals
     * HEADER.
     */
    public static final int HEADER = 0;
    public static final int MAIN = 1;

    private int type;
    private String headerTitle;
    private String bonusTitle;
    private String bonusCurrency;
    /**
     * Stored as float, so decimal amounts such as 0.1 are held only approximately.
     */
    private float bonusAmount;
    private boolean bonusActivated;
    private String bonusComment;

    public Bonus() {
    }

    /**
     * Builds a header row. bonusTitle, bonusCurrency and bonusComment stay null, bonusAmount stays
     * 0 and bonusActivated stays false.
     */
    public Bonus(String title, int type) {
        headerTitle = title;
        this.type = type;
    }

    public Bonus(String bonusTitle, String bonusCurrency, float bonusAmount, boolean bonusActivated, String bonusComment, int type, String headerTitle) {
        this.bonusTitle = bonusTitle;
        this.bonusCurrency = bonusCurrency;
        this.bonusAmount = bonusAmount;
        this.bonusActivated = bonusActivated;
        this.bonusComment = bonusComment;
        this.type = type;
        this.headerTitle = headerTitle;
    }

    public String getBonusTitle() {
        return bonusTitle;
    }

    public void setBonusTitle(String bonusTitle) {
        this.bonusTitle = bonusTitle;
    }

    public String getBonusCurrency() {
        return bonusCurrency;
    }

    public void setBonusCurrency(String bonusCurrency) {
        this.bonusCurrency = bonusCurrency;
    }

    public float getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(float bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public boolean isBonusActivated() {
        return bonusActivated;
    }

    public void setBonusActivated(boolean bonusActivated) {
        this.bonusActivated = bonusActivated;
    }

    public String getBonusComment() {
        return bonusComment;
    }

    public void setBonusComment(String bonusComment) {
        this.bonusComment = bonusComment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }
}
