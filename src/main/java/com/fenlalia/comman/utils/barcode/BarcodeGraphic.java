package com.fenlalia.comman.utils.barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Draws one detected barcode on the overlay: a frame around it and its value beneath. Each
 * tracking id gets one of three colours, so neighbouring barcodes can be told apart.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private static final int[] COLORS = {Color.GREEN, Color.CYAN, Color.YELLOW};

    private final Paint mRectPaint = new Paint();
    private final Paint mTextPaint = new Paint();
    private volatile Barcode mBarcode;

    BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4.0f);
        mTextPaint.setTextSize(36.0f);
        setId(0);
    }

    public void setId(int id) {
        int color = COLORS[Math.abs(id) % COLORS.length];
        mRectPaint.setColor(color);
        mTextPaint.setColor(color);
    }

    /**
     * Takes the barcode's latest position and value and redraws.
     */
    void updateItem(Barcode barcode) {
        mBarcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        Barcode barcode = mBarcode;
        if (barcode == null) {
            return;
        }
        RectF rect = new RectF(barcode.getBoundingBox());
        canvas.drawRect(rect, mRectPaint);
        if (barcode.displayValue != null) {
            canvas.drawText(barcode.displayValue, rect.left, rect.bottom + mTextPaint.getTextSize(), mTextPaint);
        }
    }
}
