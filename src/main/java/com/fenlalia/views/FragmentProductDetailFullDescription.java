/*
 * Shows an HTML string passed in through the arguments inside a WebView, under a title taken from
 * the language data. onCreate reads the HTML, a title and the "fromabout" and "frommain" flags.
 * onCreateView then hides the title for the about case, loads the HTML with no base URL, sends
 * http and https links to an outside activity and turns off long press. setDrawerStatus opens the
 * drawer only when the screen came from the main menu, and onDestroyView pauses and stops the
 * WebView.
 */
package com.fenlalia.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.MainActivity;

public class FragmentProductDetailFullDescription extends CartFragments {

    public static final String FRAGMENT_ID = "34";
    private MainActivity mainActivity;
    /* Language Data */
    private GetLanguageData.GetLanguage mGetLanguage;
    PostParseGet postParseGet;
    private View fragmentView = null;

    Bundle arguments;
    String htmlContent = "";
    String titleText = "";

    WebView webView;
    TextView titleView;
    boolean fromAbout = false;
    boolean fromMain = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();

        //Used to get Language
        postParseGet = new PostParseGet(mainActivity);

        arguments = getArguments();
        mGetLanguage = new GetLanguageData.GetLanguage();

        if (arguments != null) {
            // The key is the localized app_name string, so the sender must build its Bundle key
            // from the same resource.
            htmlContent = arguments.getString(getString(R.string.app_name));
            titleText = arguments.getString(Tags.TITLE_INTENT);
            // getBoolean returns false when a flag is missing, so the title is shown and the
            // drawer is disabled by default.
            fromAbout = arguments.getBoolean("fromabout");
            fromMain = arguments.getBoolean("frommain");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_full_description, container,
                false);

        //Used to get Language
        mGetLanguage = postParseGet.getLangDataObj(mainActivity);

        titleView = (TextView) fragmentView.findViewById(R.id.fragment_full_description_textview_title);
        titleView.setText(mGetLanguage.getProductdescription());
        webView = (WebView) fragmentView.findViewById(R.id.fragment_full_description_webview);
        if (fromAbout) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setHorizontalScrollBarEnabled(false);
        // With a null base URL the content is loaded as about:blank, so relative links in the HTML
        // have no host to resolve against.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        webView.setWebViewClient(new DetailWebViewClient());

        webView.setHapticFeedbackEnabled(false);
        // http and https URLs are handed to an ACTION_VIEW intent, and returning true keeps the
        // WebView from loading them. Returning false for any other scheme lets the WebView load it
        // itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Consuming the long click and making the view not long-clickable blocks text selection
        // and the context menu on the description.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }

        });
        webView.setLongClickable(false);

        return fragmentView;
    }

    public static FragmentProductDetailFullDescription newInstance() {
        return new FragmentProductDetailFullDescription();
    }


    @Override
    public void doWork() {
    }

    /**
     * Hides the options bar on each resume. doWork does nothing for this screen.
     */
    public void onResumeData() {
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    @Override
    public void setDrawerStatus() {
        if (fromMain) {
            mainActivity.enableDrawer();
        } else {
            mainActivity.disableDrawer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            try {
                // Calls WebView.onPause through reflection, and any failure is silently ignored
                // before the view is cleared and loading is stopped.
                Class.forName("android.webkit.WebView")
                        .getMethod("onPause", (Class[]) null)
                        .invoke(webView, (Object[]) null);
            } catch (Exception e) {
            }
            webView.clearView();
            webView.stopLoading();
        }
    }

    public class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("http")) {
                Intent myWebIntent = new Intent(getActivity(), FragmentProductDetailFullDescription.class);
                myWebIntent.putExtra("url", url);
                startActivity(myWebIntent);
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Toast.makeText(getActivity(), description + " errorcode="+ errorCode, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
