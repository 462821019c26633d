/*
 * Feeds hand-built frames into a BarcodeDetector whose processor is a MultiProcessor built on
 * BarcodeTrackerFactory. It collects the BARCODE_VALUE string from each message that the factory's
 * trackers post to a main-looper Handler. The static BarcodeGraphicTracker.isDetected flag is
 * shared, so it is reset before the detector is built. The frames are received at once, but the
 * handler's messages arrive only when the main looper is idled, so the assertion comes after that.
 */
package com.fenlalia.comman.utils.barcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.fenlalia.comman.utils.listeners.BarcodeDetectListener;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Barcode search: a barcode the camera sees reaches the capture screen's handler. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeTrackerFactoryTest {

    /**
     * Builds a frame holding a single barcode under the given tracking id. The MultiProcessor
     * keeps one tracker per id, so a repeated id continues the same tracked item and a new id
     * starts another.
     */
    private static SparseArray<Barcode> frame(int trackingId, String value) {
        Barcode barcode = new Barcode();
        barcode.displayValue = value;
        barcode.cornerPoints = new Point[]{new Point(10, 10), new Point(90, 40)};
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(trackingId, barcode);
        return items;
    }

    @Test
    public void theFirstDetectedBarcodeIsHandedOnOnce() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> values = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                values.add(msg.getData().getString("BARCODE_VALUE"));
            }
        };
        BarcodeDetectListener listener = new BarcodeDetectListener() {
            @Override
            public void onBarcodedetected(String barcode) {
            }
        };
        // The flag is static and carries over between tests in one JVM, so it is reset to start
        // from no detection.
        BarcodeGraphicTracker.isDetected = false;
        BarcodeDetector detector = new BarcodeDetector.Builder(context).build();
        detector.setProcessor(new MultiProcessor.Builder<>(new BarcodeTrackerFactory(
                new GraphicOverlay<BarcodeGraphic>(context, null), listener, handler)).build());

        // the barcode stays in view for two frames, leaves, and another comes
        detector.receiveFrame(frame(1, "8901234567890"));
        detector.receiveFrame(frame(1, "8901234567890"));
        detector.receiveFrame(new SparseArray<Barcode>());
        detector.receiveFrame(frame(2, "4006381333931"));
        // Posted messages wait in the paused main looper until it is idled; only then does the
        // handler fill values.
        shadowOf(Looper.getMainLooper()).idle();

        // Only one value is expected: the repeat of id 1 and the later id 2 barcode add nothing.
        assertEquals(Arrays.asList("8901234567890"), values);
    }
}
