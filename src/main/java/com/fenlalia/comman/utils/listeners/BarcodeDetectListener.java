/*
 * Callback interface through which a detected barcode's text is delivered.
 */
package com.fenlalia.comman.utils.listeners;

public interface BarcodeDetectListener {
    public void onBarcodedetected(String barcode);
}
