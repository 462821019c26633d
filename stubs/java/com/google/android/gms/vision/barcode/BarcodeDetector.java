package com.google.android.gms.vision.barcode;

import android.content.Context;

import com.google.android.gms.vision.Detector;

/**
 * Stand-in for Google Play services' com.google.android.gms.vision.barcode.BarcodeDetector: finds
 * barcodes in camera frames. There is no camera or recogniser here; see Detector.
 */
public class BarcodeDetector extends Detector<Barcode> {

    private BarcodeDetector() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
