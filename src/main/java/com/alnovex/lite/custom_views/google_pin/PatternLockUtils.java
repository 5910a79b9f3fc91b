package com.alnovex.lite.custom_views.google_pin;

import java.util.List;

/**
 * Turns a drawn pattern into the string that stands for it.
 */
public class PatternLockUtils {

    private PatternLockUtils() {
    }

    /**
     * One digit a dot, the dot's number counted row by row from the top left, starting at 0. On
     * a 3 x 3 grid, the top row left to right then down the middle column gives "01247".
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            stringBuilder.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return stringBuilder.toString();
    }
}
