package com.alnovex.lite.modules.authorization;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping is limited to forward only, both ways or none. RIGHT lets the user move on
 * to the next page only; pages can always be changed from code with setCurrentItem. Swiping is
 * off until setAllowedSwipeDirection says otherwise.
 */
public class NonSwipableViewPager extends ViewPager {

    public enum SwipeDirection {
        ALL, RIGHT, NONE
    }

    private float initialXValue;
    private SwipeDirection direction = SwipeDirection.NONE;

    public NonSwipableViewPager(Context context) {
        super(context);
    }

    public NonSwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if (direction == SwipeDirection.ALL) return true;
        if (direction == SwipeDirection.NONE) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialXValue = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float diffX = event.getX() - initialXValue;
            // A finger moving right goes back to the previous page, a finger moving left goes on
            // to the next one.
            if (diffX > 0 && direction == SwipeDirection.RIGHT) return false;
        }
        return true;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }
}
