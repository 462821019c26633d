/*
 * Builds a barcode detector whose processor makes a tracker for each detected barcode. The tracker
 * draws on the overlay and posts the value through a main-thread Handler to onBarcodedetected.
 * That method closes this screen and opens the product listing with the barcode as its search
 * word. The detector lives from onCreateView to onDestroyView, and doWork sets the toolbar for
 * this screen.
 */
package com.fenlalia.controllers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlalia.R;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.barcode.BarcodeGraphic;
import com.fenlalia.comman.utils.barcode.BarcodeGraphicTracker;
import com.fenlalia.comman.utils.barcode.BarcodeTrackerFactory;
import com.fenlalia.comman.utils.barcode.GraphicOverlay;
import com.fenlalia.comman.utils.listeners.BarcodeDetectListener;
import com.fenlalia.views.FragmentProductListing;
import com.fenlalia.views.ParentFragment;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.BarcodeDetector;

/**
 * Barcode search: runs the barcode detector over the camera and draws what it finds on the
 * overlay. The first barcode read is handed to onBarcodedetected, which searches the catalogue for
 * it the way a typed search does.
 */
public class BarcodeCaptureFragment extends ParentFragment implements BarcodeDetectListener {

    /**
     * A new detector is made with each view in onCreateView and released in onDestroyView, so it
     * is usable only while the view exists.
     */
    public BarcodeDetector mBarcodeDetector;
    private MainActivity mainActivity;

    /** BarcodeGraphicTracker sends the value from the detector's thread. */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The key must match what the tracker puts into the message; a missing key gives null
            // as the search word.
            onBarcodedetected(msg.getData().getString("BARCODE_VALUE"));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barcode_capture, container, false);
        GraphicOverlay<BarcodeGraphic> graphicOverlay = (GraphicOverlay<BarcodeGraphic>) view.findViewById(R.id.barcode_graphic_overlay);
        // This flag is static, so it keeps its value between visits to the screen; it is reset
        // each time a new view and detector are made.
        BarcodeGraphicTracker.isDetected = false;
        mBarcodeDetector = new BarcodeDetector.Builder(mainActivity).build();
        // The factory gets the overlay to draw on, this fragment as the listener and the
        // main-thread Handler for delivering values.
        mBarcodeDetector.setProcessor(new MultiProcessor.Builder<>(new BarcodeTrackerFactory(graphicOverlay, this, mHandler)).build());
        return view;
    }

    @Override
    public void onBarcodedetected(String barcode) {
        // Messages are queued, so a value can arrive after the fragment has been removed; it is
        // then dropped rather than navigating without a fragment manager.
        if (!isAdded()) {
            return;
        }
        // The scanner is taken off the back stack before the listing is added, so back from the
        // results skips the scanner.
        getFragmentManager().popBackStack();
        FragmentProductListing fragmentProductListing = new FragmentProductListing();
        Bundle bundle = new Bundle();
        bundle.putBoolean("FROM_SEARCH", false);
        bundle.putString(Tags.CATEGORY_KEY, "");
        bundle.putString(Tags.CATEGORY_SEARCH_WORD, barcode);
        bundle.putBoolean(Tags.isForSearchHide, true);
        fragmentProductListing.setArguments(bundle);
        mainActivity.addFragment(fragmentProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductListing.getClass().getName());
    }

    @Override
    public void doWork() {
        // Hides the options bar and keeps the toolbar shown while scanning.
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity's back stack listener also calls doWork when this screen returns to the
        // top; resuming covers the first time it is shown.
        doWork();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the detector's resources; onCreateView builds a new one if the view is made again.
        mBarcodeDetector.release();
    }
}
