package com.alnovex.lite.custom_views.google_pin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots the user joins with one stroke of the finger. Listeners hear the start,
 * each dot added and the finished pattern. The owner then marks the pattern correct or wrong with
 * setViewMode, which colours the drawn path, until clearPattern wipes it.
 */
public class PatternLockView extends View {

    /** View modes for setViewMode. */
    public @interface PatternViewMode {
        int CORRECT = 0;
        int WRONG = 2;
    }

    /** One dot of the grid. */
    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }

    private static final int DOT_COUNT = 3;

    private final Dot[][] dots = new Dot[DOT_COUNT][DOT_COUNT];
    private final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private int normalStateColor = Color.GRAY;
    private int correctStateColor = Color.GRAY;
    private int wrongStateColor = Color.RED;
    private int viewMode = PatternViewMode.CORRECT;
    private boolean tactileFeedbackEnabled = true;
    private boolean inProgress;
    private float fingerX = -1;
    private float fingerY = -1;
    private final float dotRadius;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                dots[row][column] = new Dot(row, column);
            }
        }
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 6 * density;
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(3 * density);
    }

    int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void setCorrectStateColor(int color) {
        correctStateColor = color;
        invalidate();
    }

    public void setWrongStateColor(int color) {
        wrongStateColor = color;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    /** {@link PatternViewMode#CORRECT} or {@link PatternViewMode#WRONG}. */
    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public int getPatternViewMode() {
        return viewMode;
    }

    /** Wipes the drawn pattern and tells the listeners. */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        viewMode = PatternViewMode.CORRECT;
        inProgress = false;
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // A square grid as wide as the view, within what the parent allows.
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                    ? Math.min(width, height) : width;
        }
        setMeasuredDimension(width, height);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
    }

    /** The dot under the point, or null when the point misses every dot's touch area. */
    private Dot hitDot(float x, float y) {
        float hitRadius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                if (Math.abs(x - centerX(column)) <= hitRadius && Math.abs(y - centerY(row)) <= hitRadius) {
                    return dots[row][column];
                }
            }
        }
        return null;
    }

    private void addDot(Dot dot) {
        if (!pattern.isEmpty()) {
            // A stroke straight across an unused dot (as from a corner to the opposite corner)
            // takes that dot in on the way.
            Dot last = pattern.get(pattern.size() - 1);
            int rowDiff = dot.getRow() - last.getRow();
            int columnDiff = dot.getColumn() - last.getColumn();
            if (Math.abs(rowDiff) != 1 && Math.abs(columnDiff) != 1) {
                int middleRow = last.getRow() + rowDiff / 2;
                int middleColumn = last.getColumn() + columnDiff / 2;
                if (!selected[middleRow][middleColumn]) {
                    appendDot(dots[middleRow][middleColumn]);
                }
            }
        }
        appendDot(dot);
    }

    private void appendDot(Dot dot) {
        selected[dot.getRow()][dot.getColumn()] = true;
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                pattern.clear();
                for (boolean[] row : selected) {
                    java.util.Arrays.fill(row, false);
                }
                viewMode = PatternViewMode.CORRECT;
                Dot dot = hitDot(x, y);
                if (dot != null) {
                    inProgress = true;
                    for (PatternLockViewListener listener : listeners) {
                        listener.onStarted();
                    }
                    addDot(dot);
                }
                fingerX = x;
                fingerY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0; i < event.getHistorySize(); i++) {
                    moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                moveTo(x, y);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                inProgress = false;
                if (!pattern.isEmpty()) {
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(complete);
                    }
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                clearPattern();
                return true;
            }
        }
        return false;
    }

    private void moveTo(float x, float y) {
        fingerX = x;
        fingerY = y;
        Dot dot = hitDot(x, y);
        if (dot != null && !selected[dot.getRow()][dot.getColumn()]) {
            if (!inProgress) {
                inProgress = true;
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
            }
            addDot(dot);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int patternColor = inProgress ? normalStateColor
                : viewMode == PatternViewMode.WRONG ? wrongStateColor : correctStateColor;
        if (!pattern.isEmpty()) {
            path.rewind();
            Dot first = pattern.get(0);
            path.moveTo(centerX(first.getColumn()), centerY(first.getRow()));
            for (int i = 1; i < pattern.size(); i++) {
                path.lineTo(centerX(pattern.get(i).getColumn()), centerY(pattern.get(i).getRow()));
            }
            if (inProgress) {
                path.lineTo(fingerX, fingerY);
            }
            pathPaint.setColor(patternColor);
            canvas.drawPath(path, pathPaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                boolean on = selected[row][column];
                dotPaint.setColor(on ? patternColor : normalStateColor);
                canvas.drawCircle(centerX(column), centerY(row), on ? dotRadius * 1.5f : dotRadius, dotPaint);
            }
        }
    }
}
