/*
 * Shows a web page in an embedded WebView and hides the activity's toolbar and options bar while
 * the page is on screen. onCreate reads the URL from the arguments. onCreateView turns on
 * JavaScript, app cache and DOM storage, attaches the shared webViewClient and loads the URL. The
 * client keeps link navigation inside the view, sends tel: links to the dialer, and hides the
 * progress bar when a page finishes.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenlalia.R;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;

@SuppressLint("DefaultLocale")
public class FragmentWebviewGeneral extends CartFragments {
    public static final String FRAGMENT_ID = "28";
    Bundle arguments;
    // View
    private View fragmentView = null;
    // Variables
    private MainActivity mainActivity;
    String url = "";
    ProgressBar progressBar;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = ((MainActivity) getActivity());
        arguments = getArguments();
        if (arguments != null) {
            // Stays "" when no arguments were given; if the key is missing from the arguments,
            // getString gives null instead.
            url = arguments.getString(Tags.URL_GENERAL);
            Utility.debugger("jvs mStringFinalRequest......" + url);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_payment_webview_old, container, false);
        // Initializing widgets
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_payment_webview_webview_progressbar);
        webView = (WebView) fragmentView.findViewById(R.id.fragment_payment_webview_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client is attached before loadUrl, so the finish of the first page already hides the
        // progress bar and shows the WebView.
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
        return fragmentView;
    }

    // To create the instance of this fragment
    public static FragmentWebviewGeneral newInstance() {
        return new FragmentWebviewGeneral();
    }

    @Override
    public void doWork() {
        onResumeData();
    }

    // Update the UI
    public void onResumeData() {
        // Both bars are made INVISIBLE rather than GONE, so they keep their space in the activity
        // layout.
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        mainActivity.toolbar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    // Handles the web view client
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer with the number filled in, and every other URL is loaded
            // in the same WebView; returning true in both cases means the system never handles the
            // link itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The shown code only ever hides the progress bar, so after the first page finishes it
            // stays hidden for later navigation.
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    };

}
