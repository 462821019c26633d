/*
 * Shows a web page full screen, with the URL taken from the arguments under the app-name key in
 * onCreate. onCreateView loads it with JavaScript enabled, while doWork and onResume hide the
 * activity's options bar and toolbar. The shared WebViewClient keeps http links inside this view
 * and shows the progress bar while a page loads. When a finished page's URL contains
 * "success=true", the screen closes through a back press.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenlalia.R;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;

@SuppressLint("DefaultLocale")
public class FragmentYoutubeWebview extends CartFragments {

    private MainActivity mainActivity;
    private View fragmentView = null;
    Bundle arguments;
    public static final String FRAGMENT_ID = "28";
    ProgressBar progressBar;
    WebView webView;

    String url = "";
    /**
     * Both overloads use the same rule: a URL containing "http" is loaded into this view and true
     * is returned. Anything else, such as "about:blank", returns false and the WebView handles it.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            boolean status = false;
            if (url.contains("http") || url.contains("https")) {
                view.loadUrl(url);
                progressBar.setVisibility(View.VISIBLE);
                status = true;
            }
            return status;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
            boolean status = false;

            String str = url.getUrl().toString();
            if (str.contains("http") || str.contains("https")) {
                view.loadUrl(url.getUrl().toString());
                progressBar.setVisibility(View.VISIBLE);
                status = true;
            }
            return status;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            Utility.debugger("jvs form url " + url);
            // The view is hidden first so the success page is not seen while the activity goes
            // back.
            if (url.contains("success=true")) {
                webView.setVisibility(View.INVISIBLE);
                mainActivity.onBackPressed();
            }

        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        arguments = getArguments();
        if (arguments != null) {
            // url stays "" when no arguments were set, as with newInstance.
            url=arguments.getString(getString(R.string.app_name));
            Utility.debugger("jvs mStringFinalRequest...." + url);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.webview_pagenew, container,
                false);
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.webview_page_new_progressBar);
        webView = (WebView) fragmentView.findViewById(R.id.webview_page_new_webview);
        // All settings are applied before loadUrl below, so they take effect for the first page as
        // well.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);

        return fragmentView;
    }

    /**
     * Sets no arguments, so the caller must add the URL under the app-name key before the fragment
     * is created.
     */
    public static FragmentYoutubeWebview newInstance() {

        return new FragmentYoutubeWebview();

    }

    @Override
    public void doWork() {
        onResumeData();
    }

    public void onResumeData() {
        // Neither view is null-checked, so both must exist in MainActivity before this screen
        // resumes.
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        mainActivity.toolbar.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // clearCache(true) also deletes cached files on disk; it is done in both onDestroyView and
        // onDestroy.
        webView.clearCache(true);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        webView.clearCache(true);
    }
}
