package com.fenlalia.comman.utils.barcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.listeners.BarcodeDetectListener;

/**
 * Tracker for a single detected barcode. It draws the barcode's graphic on the overlay and
 * sends the first detected value to the handler under the key "BARCODE_VALUE".
 */
public class BarcodeGraphicTracker extends Tracker<Barcode> {
    private GraphicOverlay<BarcodeGraphic> mOverlay;
    private BarcodeGraphic mGraphic;
    private BarcodeDetectListener listener;
    private Handler handler;

    /**
     * Static, so every tracker shares it: once true, no tracker sends another value while it stays
     * true.
     */
    public static boolean isDetected = false;

    BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic,
                          BarcodeDetectListener listener, Handler handler) {
        mOverlay = overlay;
        mGraphic = graphic;
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * Start tracking the detected item instance within the item overlay.
     */
    @Override
    public void onNewItem(int id, Barcode item) {
        mGraphic.setId(id);
    }

    /**
     * Update the position/characteristics of the item within the overlay.
     */
    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode item) {
        // Added on every update so the graphic comes back after onMissing has removed it.
        mOverlay.add(mGraphic);
        mGraphic.updateItem(item);

        Utility.debugger(item.displayValue);
        // Only the first value is sent; later frames redraw the graphic without messaging the
        // handler.
        if (!isDetected) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("BARCODE_VALUE", item.displayValue);
            msg.setData(bundle);
            // The receiver reads the value from the message data under "BARCODE_VALUE".
            handler.sendMessage(msg);
            isDetected = true;
        }

    }

    /**
     * Hide the graphic when the corresponding object was not detected.  This can happen for
     * intermediate frames temporarily, for example if the object was momentarily blocked from
     * view.
     */
    @Override
    public void onMissing(Detector.Detections<Barcode> detectionResults) {
        mOverlay.remove(mGraphic);
    }

    /**
     * Called when the item is assumed to be gone for good. Remove the graphic annotation from
     * the overlay.
     */
    @Override
    public void onDone() {
        mOverlay.remove(mGraphic);
    }
}
