package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Stand-in for Google Play services' vision detector (com.google.android.gms.vision.Detector).
 * It stands in for the camera and its recogniser too: no camera frames reach it here, so it
 * reports nothing until a test hands it a frame's items through receiveFrame, as a camera would.
 */
public abstract class Detector<T> {

    private Processor<T> mProcessor;

    public void setProcessor(Processor<T> processor) {
        mProcessor = processor;
    }

    public boolean isOperational() {
        return true;
    }

    /** Hands the items seen in one camera frame, by tracking id, to the processor. */
    public void receiveFrame(SparseArray<T> detectedItems) {
        if (mProcessor != null) {
            mProcessor.receiveDetections(new Detections<>(detectedItems));
        }
    }

    public void release() {
        if (mProcessor != null) {
            mProcessor.release();
            mProcessor = null;
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {

        private final SparseArray<T> mDetectedItems;

        public Detections(SparseArray<T> detectedItems) {
            mDetectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return mDetectedItems;
        }
    }
}
