package com.google.android.gms.vision;

/**
 * Stand-in for Google Play services' com.google.android.gms.vision.Tracker: follows one detected
 * item from frame to frame (see MultiProcessor).
 */
public abstract class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
