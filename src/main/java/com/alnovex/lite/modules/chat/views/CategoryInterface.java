/*
 * Contract for a selectable category entry exposing id, title, info and selection state.
 */
package com.alnovex.lite.modules.chat.views;

public interface CategoryInterface {
    long getId();
    String getTitle();
    String getInfo();
    boolean getIsSelected();
}
