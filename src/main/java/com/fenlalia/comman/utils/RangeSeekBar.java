/*
 * Keeps both selected values as fractions of the absolute range, so drawing, touch and reported
 * values all pass through normalize, denormalize, toScreenX and toNormalized. A touch picks a
 * thumb on down and moves it on each move. On up or cancel the listener gets the denormalized
 * minimum and maximum once. Every setter and drag clamps one fraction against the other, so the
 * minimum never exceeds the maximum.
 */
package com.fenlalia.comman.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that picks a range between an absolute minimum and maximum, such as a
 * price range. Dragging a thumb moves it (the minimum never passes the maximum); when the thumb is
 * let go the listener gets the selected minimum and maximum, as Doubles.
 */
public class RangeSeekBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private double mAbsoluteMin = 0, mAbsoluteMax = 100;
    /** Selected values as fractions 0..1 of the absolute range. */
    private double mNormalizedMin = 0, mNormalizedMax = 1;
    /**
     * The dragged thumb: true for the minimum, false for the maximum, null for none, so moves and
     * releases without a prior down change nothing.
     */
    private Boolean mPressedMinThumb;
    private OnRangeSeekBarChangeListener mListener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Only the bounds change and the stored fractions stay, so selected values rescale: 0.25–1
     * over 0–200 reads 50–200, and after setRangeValues(0, 400) it reads 100–400. Call this before
     * setting selected values.
     */
    public void setRangeValues(double min, double max) {
        mAbsoluteMin = min;
        mAbsoluteMax = max;
        invalidate();
    }

    /**
     * Clamped to the current maximum, so to move both values up, set the maximum first, or a
     * minimum above the old maximum is cut down to it.
     */
    public void setSelectedMinValue(double value) {
        mNormalizedMin = Math.min(normalize(value), mNormalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(double value) {
        mNormalizedMax = Math.max(normalize(value), mNormalizedMin);
        invalidate();
    }

    private double getSelectedMinValue() {
        return denormalize(mNormalizedMin);
    }

    private double getSelectedMaxValue() {
        return denormalize(mNormalizedMax);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        mListener = listener;
    }

    private double normalize(double value) {
        // An empty range has no fractions; every value maps to the left end.
        if (mAbsoluteMax == mAbsoluteMin) {
            return 0;
        }
        // Clamped to 0..1: over 0–200, 50 gives 0.25 and 250 gives 1.
        return Math.max(0, Math.min(1, (value - mAbsoluteMin) / (mAbsoluteMax - mAbsoluteMin)));
    }

    private double denormalize(double normalized) {
        return mAbsoluteMin + normalized * (mAbsoluteMax - mAbsoluteMin);
    }

    private float toScreenX(double normalized) {
        // Thumbs are inset by their radius so they draw whole: width 220 and radius 10 put 0.5 at
        // 10 + 0.5 × 200 = 110.
        return (float) (mThumbRadius + normalized * (getWidth() - 2 * mThumbRadius));
    }

    private double toNormalized(float screenX) {
        double width = getWidth() - 2 * mThumbRadius;
        // Inverse of toScreenX, clamped so touches past the ends pin the thumb there; a view too
        // narrow for a track reads every touch as 0.
        return width <= 0 ? 0 : Math.max(0, Math.min(1, (screenX - mThumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A thumb's diameter plus vertical padding; the width is left to the parent.
        int height = (int) (2 * mThumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        double touched = toNormalized(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one with room to move that way.
                double toMin = Math.abs(touched - mNormalizedMin), toMax = Math.abs(touched - mNormalizedMax);
                // Both thumbs at 0.5: a touch at 0.3 takes the minimum and one at 0.7 the maximum.
                mPressedMinThumb = toMin < toMax || (toMin == toMax && touched < mNormalizedMin);
                // Keeps a scrolling parent from taking the gesture during a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                moveThumb(touched);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(touched);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener hears only at the end of a drag, not on each move.
                if (mPressedMinThumb != null) {
                    moveThumb(touched);
                    mPressedMinThumb = null;
                    setPressed(false);
                    if (mListener != null) {
                        mListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(double touched) {
        if (mPressedMinThumb == null) {
            return;
        }
        if (mPressedMinThumb) {
            mNormalizedMin = Math.min(touched, mNormalizedMax);
        } else {
            mNormalizedMax = Math.max(touched, mNormalizedMin);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float lineHeight = mThumbRadius / 3;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(mThumbRadius, y - lineHeight / 2, getWidth() - mThumbRadius, y + lineHeight / 2, mPaint);
        mPaint.setColor(Color.rgb(0x33, 0x66, 0xCC));
        canvas.drawRect(toScreenX(mNormalizedMin), y - lineHeight / 2, toScreenX(mNormalizedMax), y + lineHeight / 2, mPaint);
        mPaint.setColor(isPressed() ? Color.rgb(0x1A, 0x33, 0x66) : Color.rgb(0x33, 0x66, 0xCC));
        canvas.drawCircle(toScreenX(mNormalizedMin), y, mThumbRadius, mPaint);
        canvas.drawCircle(toScreenX(mNormalizedMax), y, mThumbRadius, mPaint);
    }

    /**
     * Told the selected range when a thumb is let go. The values are Doubles.
     */
    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue);
    }
}
