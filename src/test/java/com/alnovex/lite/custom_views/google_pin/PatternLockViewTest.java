package com.alnovex.lite.custom_views.google_pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatternLockViewTest {

    private final List<String> events = new ArrayList<>();
    private String completed;

    private PatternLockView newView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PatternLockView view = new PatternLockView(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.addPatternLockListener(new PatternLockViewListener() {
            @Override public void onStarted() { events.add("started"); }
            @Override public void onProgress(List<PatternLockView.Dot> progressPattern) {
                events.add("progress " + PatternLockUtils.patternToString(view, progressPattern));
            }
            @Override public void onComplete(List<PatternLockView.Dot> pattern) {
                completed = PatternLockUtils.patternToString(view, pattern);
            }
            @Override public void onCleared() { events.add("cleared"); }
        });
        return view;
    }

    /** Draws through the given dots (row, column pairs) of the 3 x 3 grid of 100 px cells. */
    private static void draw(PatternLockView view, int... rowColumns) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < rowColumns.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = rowColumns[i + 1] * 100 + 50;
            float y = rowColumns[i] * 100 + 50;
            view.onTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void reportsTheDrawnPatternAsDotNumbers() {
        PatternLockView view = newView();
        // Top row left to right, then down the middle and to the bottom right.
        draw(view, 0, 0, 0, 1, 0, 2, 1, 1, 2, 2);
        assertEquals("01248", completed);
        assertEquals("started", events.get(0));
        assertEquals("progress 0", events.get(1));
        assertEquals("progress 01248", events.get(5));

        // A stroke straight over an unused dot takes it in (4 on the diagonal, 5 on the way up the
        // right column); the used 4 on the other diagonal and the used 0 are not taken twice.
        events.clear();
        draw(view, 0, 0, 2, 2, 0, 2, 2, 0, 0, 0);
        assertEquals("048526", completed);
    }

    @Test
    public void viewModeFollowsTheOwnerAndResets() {
        PatternLockView view = newView();
        draw(view, 0, 0, 1, 0);
        assertEquals("03", completed);
        view.setViewMode(PatternLockView.PatternViewMode.WRONG);
        assertEquals(2, view.getPatternViewMode());

        // Clearing wipes the pattern, tells the listeners and goes back to the correct mode.
        view.clearPattern();
        assertEquals("cleared", events.get(events.size() - 1));
        assertEquals(PatternLockView.PatternViewMode.CORRECT, view.getPatternViewMode());

        // A new stroke after a wrong one starts in the correct mode too.
        view.setViewMode(PatternLockView.PatternViewMode.WRONG);
        completed = null;
        draw(view, 1, 1);
        assertEquals("4", completed);
        assertEquals(0, view.getPatternViewMode());

        // A touch that misses every dot draws nothing.
        completed = null;
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 100, 100, 0));
        assertNull(completed);
    }
}
