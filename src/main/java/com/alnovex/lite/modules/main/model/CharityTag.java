package com.alnovex.lite.modules.main.model;

/**
 * A category chip of the charity project screens; clicked marks it chosen.
 */
public class CharityTag {
    private String title;
    private boolean clicked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
