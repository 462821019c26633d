/*
 * Loads a URL passed in the fragment arguments into a WebView and closes itself once a loaded
 * page's address contains "success=true". onCreate reads the URL, stored under the app_name string
 * resource as its key. onCreateView sets up the WebView with JavaScript, the app cache, automatic
 * windows, overview mode and a wide viewport, then starts loading. webViewClient keeps every
 * navigation inside the WebView and, on each finished page, hides the progress bar and checks the
 * address. onResume and doWork hide the options bar and the toolbar.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenlalia.R;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;

/**
 * This is a class to show the web view screen.
 *
 */

@SuppressLint("DefaultLocale")
public class FragmentFormWebview extends CartFragments {

    public static final String FRAGMENT_ID = "28";
    private MainActivity mainActivity;
    private View fragmentView = null;
    WebView webView;
    ProgressBar progressBar;
    Bundle arguments;
    String url = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        arguments = getArguments();
        if (arguments!=null) {

             url = arguments.getString(getString(R.string.app_name));
            Utility.debugger("jvs form webview URL........"+url);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(
                R.layout.fragment_payment_webview_old, container, false);
        webView = (WebView) fragmentView.findViewById(R.id.fragment_payment_webview_webview);
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_payment_webview_webview_progressbar);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The client is attached before loadUrl so that the first page's finish callback reaches
        // onPageFinished.
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);
        return fragmentView;
    }

    /**
     * This method will return a new instance of the fragment.
     *
     * @return new FragmentFormWebview
     */
    public static FragmentFormWebview newInstance() {
        return new FragmentFormWebview();
    }

    @Override
    public void doWork() {
        onResumeData();
    }

    public void onResumeData() {
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        mainActivity.toolbar.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();

    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning false makes the WebView load every link itself rather than handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String fullUrl) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            Utility.debugger("jvs form url "+fullUrl);
            // This is a substring test on the whole URL; for example ".../done?success=true"
            // matches, so the view is hidden and back is pressed to leave this fragment.
            if (fullUrl.contains("success=true")) {// Check the url contain success=true or not. If contain close webview.
                webView.setVisibility(View.INVISIBLE);
                mainActivity.onBackPressed();

            }

        }
    };
}
