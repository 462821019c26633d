package com.fenlalia.comman.utils.barcode;

import android.os.Handler;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.fenlalia.comman.utils.listeners.BarcodeDetectListener;

/**
 * Factory for creating a tracker and associated graphic to be associated with a new barcode.  The
 * multi-processor uses this factory to create barcode trackers as needed -- one for each barcode.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private BarcodeDetectListener listener;
    private Handler handler;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> barcodeGraphicOverlay,
                                 BarcodeDetectListener listener, Handler handler) {
        mGraphicOverlay = barcodeGraphicOverlay;
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * Called once for each new barcode. Every tracker gets its own graphic but shares the overlay,
     * listener and handler, so all values reach the same handler.
     */
    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        BarcodeGraphic graphic = new BarcodeGraphic(mGraphicOverlay);
        return new BarcodeGraphicTracker(mGraphicOverlay, graphic, listener, handler);
    }
}
