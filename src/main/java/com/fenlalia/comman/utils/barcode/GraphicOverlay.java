package com.fenlalia.comman.utils.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A view drawn over the camera preview that shows a graphic for each detected item. Graphics are
 * added and removed from the detector's thread, so the set is guarded and the view redrawn with
 * postInvalidate.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    private final Object mLock = new Object();
    private final Set<T> mGraphics = new HashSet<>();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(T graphic) {
        synchronized (mLock) {
            mGraphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (mLock) {
            mGraphics.remove(graphic);
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (mLock) {
            mGraphics.clear();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mLock) {
            for (Graphic graphic : mGraphics) {
                graphic.draw(canvas);
            }
        }
    }

    /**
     * One item's drawing on the overlay.
     */
    public abstract static class Graphic {
        private final GraphicOverlay mOverlay;

        public Graphic(GraphicOverlay overlay) {
            mOverlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public void postInvalidate() {
            mOverlay.postInvalidate();
        }
    }
}
