/*
 * Runs a payment page inside a WebView and decides, from the text of each loaded page, whether to
 * follow a login redirect, hide the page, or show the order result screen. onCreate reads the
 * order data from the arguments. onCreateView sets up the WebView, loads paymentUrl and registers
 * WebAppInterface under the name "HTMLOUT". After each page finishes, webViewClient injects a
 * script that passes the body HTML to processHTML. That method either rebuilds a redirect URL from
 * an access-token JSON fragment, or parses a JSON result and opens FragmentConfirmOrder with
 * success or failure arguments.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.webservice.CancelOrderIntentService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.FloatingViewService;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ServerResponseVO;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class FragmentPaymentWebview extends CartFragments {

    public static final String FRAGMENT_ID = "28";
    Bundle arguments;
    String paymentUrl = "";
    String orderNumber = "";
    String requestString = "";
    /**
     * Filled by processHTML from the result's "data.order_number", or a single space when that key
     * is absent.
     */
    String responseOrderNumber = "";
    double totalPrice;
    String afterLoginUrl = "";
    String paramPair = "";
    /**
     * Rebuilt on each access-token match as a run of "&key=value" pairs, then appended to
     * afterLoginUrl.
     */
    StringBuilder queryParams;
    String totalProducts = "";
    private MainActivity mainActivity;
    /* Language Data */
    private GetLanguageData.GetLanguage mGetLanguage;
    private PostParseGet mPostParseGet;
    private View fragmentView = null;
    WebView webView;
    ProgressBar progressBar;
    /**
     * Holds the parsed msg, status and order number so the success Handler can read the order
     * number after processHTML returns.
     */
    ServerResponseVO serverResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host activity is MainActivity, and the cast fails under any other host.
        mainActivity = (MainActivity) getActivity();
        serverResponse = new ServerResponseVO();
        mGetLanguage = new GetLanguageData.GetLanguage();
        mPostParseGet = new PostParseGet(mainActivity);
        arguments = getArguments();
        if (arguments != null) {
            paymentUrl = arguments.getString(Tags.FINAL_ORDER_ID);
            requestString = arguments
                    .getString(Tags.FINAL_REQUEST_STRING);
            orderNumber = arguments
                    .getString(Tags.FINAL_ORDER_NUMBER);
            // Writes the payment method into a static field of Tags, so any code reading
            // Tags.PAYMENT_METHOD_VALUE sees the value from the most recent payment screen.
            Tags.PAYMENT_METHOD_VALUE = arguments.getString(Tags.PAYMENT_METHOD);
            afterLoginUrl = arguments.getString("amazon_after_loggedin_url");
            totalProducts = arguments.getString("totalproducts");
            // Bundle.getDouble returns 0.0 when the caller did not put "totalprice".
            totalPrice = arguments.getDouble("totalprice");

            Utility.debugger("jvs load amazon_after_loggedin_url ..." + afterLoginUrl);
            Utility.debugger("jvs load mStringOrderId URL..." + paymentUrl);
            Utility.debugger("jvs mStringOrderNumber...." + orderNumber);
            Utility.debugger("jvs PaymentMethod...." + Tags.PAYMENT_METHOD_VALUE);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_payment_webview_old, container,
                false);
        // Replaces the empty language object made in onCreate with the loaded language data, which
        // the result screens use for their titles and messages.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_payment_webview_webview_progressbar);
        webView = (WebView) fragmentView.findViewById(R.id.fragment_payment_webview_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(webViewClient);
        // setAcceptThirdPartyCookies exists only from API 21, so older devices keep the default
        // cookie policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.loadUrl(paymentUrl);
        // The name "HTMLOUT" must match window.HTMLOUT in the script injected by onPageFinished.
        webView.addJavascriptInterface(new WebAppInterface(mainActivity), "HTMLOUT");
        return fragmentView;
    }

    public static FragmentPaymentWebview newInstance() {
        return new FragmentPaymentWebview();
    }

    @Override
    public void doWork() {
        onResumeData();
    }

    /**
     * Hides the options bar and toolbar and stops the floating view service while payment is
     * shown. It runs from both doWork and onResume, so they stay hidden after the fragment comes
     * back to the foreground.
     */
    public void onResumeData() {
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        mainActivity.toolbar.setVisibility(View.INVISIBLE);

        mainActivity.stopService(new Intent(mainActivity, FloatingViewService.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing true also removes disk-cached files, not only the in-memory cache.
        webView.clearCache(true);
    }

    /**
     * Hides the progress bar once a page has loaded and hands the page body
     * to the JavaScript interface.
     */
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Utility.debugger("jvs shouldOverrideUrlLoading" + url);
            view.loadUrl(url);
            // Every link is opened in this same WebView, never in an outside browser, so each new
            // page also reaches onPageFinished and the HTML check.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            Utility.debugger("jvs url " + url);
            // A URL carrying "paymentId=" keeps the WebView hidden while its body is still sent on
            // for inspection.
            if (url.contains("paymentId=")) {
                webView.setVisibility(View.GONE);
            }
            // Sends the inner HTML of the first body element to WebAppInterface.processHTML. This
            // happens after every finished page, including the page loaded from afterLoginUrl.
            webView.loadUrl("javascript:window.HTMLOUT.processHTML(document.getElementsByTagName('body')[0].innerHTML);");
        }
    };

    /**
     * Starts CancelOrderIntentService with orderNumber under "order_id", then opens
     * FragmentConfirmOrder in the failed state with the abort title and the cancelled message.
     */
    public void cancelOrder() {
        //Sending order number to the cancel order service to cancel that order
        Intent mIntent = new Intent(mainActivity, CancelOrderIntentService.class);
        mIntent.putExtra("order_id", orderNumber);
        mainActivity.startService(mIntent);

        FragmentConfirmOrder mFragmentConfirmOrder = new FragmentConfirmOrder();
        Bundle args = new Bundle();
        args.putString("final_order_status_title", mGetLanguage.getTransactionabort());
        args.putString(Tags.FINAL_ORDER_ID, orderNumber);
        args.putString("final_order_status_msg", mGetLanguage.getTransactioncancelled());
        args.putBoolean("final_order_status_code", false);
        args.putString("totalproducts", totalProducts);
        args.putDouble("totalprice", totalPrice);
        mFragmentConfirmOrder.setArguments(args);
        mainActivity.addFragment(mFragmentConfirmOrder, false, 4097, mFragmentConfirmOrder.getClass().getName());
    }

    /**
     * Receives the page body from the WebView's JavaScript.
     */
    public class WebAppInterface {
        Context context;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void processHTML(final String mParameter) {
            Utility.debugger("jvs get toast...");
            Utility.debugger("jvs get amazon_after_loggedin_url..." + afterLoginUrl);
            // A non-empty afterLoginUrl means the page is part of a login step, and the body is
            // searched for an access token instead of a payment result.
            if (afterLoginUrl != null && !afterLoginUrl.equalsIgnoreCase("")) {
                // Starts two characters before "access_token" to include the opening brace and
                // quote. For a body of callback({"access_token":"x","expires_in":3600}); the
                // substring runs from the brace up to ");" and gives
                // {"access_token":"x","expires_in":3600}.
                if (mParameter.contains("access_token")
                        && mParameter.indexOf(");", mParameter.indexOf("access_token") - 2) >= 0) {
                    Utility.debugger("jvs yes contain...");
                    String mString1 = mParameter
                            .substring(mParameter.indexOf("access_token") - 2);
                    Utility.debugger("jvs contain mString1...");
                    String finalString = mString1.substring(0, mString1.indexOf(");"));
                    Utility.debugger("jvs contain finalString...");
                    JSONObject jobj;
                    try {
                        jobj = new JSONObject(finalString);
                        Iterator<?> keys = jobj.keys();
                        queryParams = new StringBuilder();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            Utility.debugger("jvs key...." + key);
                            Object Value;
                            try {
                                Value = jobj.get(key);
                                Utility.debugger("jvs values....");
                                // Each key becomes "&key=value". The example above yields
                                // "&access_token=x&expires_in=3600", which is appended straight
                                // after afterLoginUrl.
                                paramPair = "&" + key + "=" + Value;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            queryParams.append(paramPair);
                            Utility.debugger("jvs make URL..." + afterLoginUrl);
                        }
                        //load url with key/value pair
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(afterLoginUrl + queryParams.toString());
                            }
                        });
                        // Returning here skips the result parsing below. A malformed token
                        // fragment instead falls through to it.
                        return;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    Utility.debugger("jvs no contain...");
                }
            } else {
                Utility.debugger("jvs in elseeee contain...");
                // Any of these markers means a final page was reached, so the WebView is made
                // fully transparent on the UI thread. The body still goes on to the JSON check
                // below.
                if (mParameter.contains("Order Placed Successfully") || mParameter.contains("Transaction has been declined") || mParameter.contains("Order Cancelled") || mParameter.contains("order_number")) {
                    Utility.debugger("jvs in elseeee contain000...");
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.setAlpha(0);
                            Utility.debugger("jvs comeeee...");
                        }
                    });
                } else {
                    Utility.debugger("jvs in elseeee contain111...");
                }
            }
            JSONObject mObject;
            try {

                if (!mParameter.equalsIgnoreCase("")) {
                    // Only a body that starts with "{" counts as a result. It must contain a
                    // "data" object with "msg" and "status". A missing key throws JSONException,
                    // which ends in the failure snackbar.
                    if (mParameter.startsWith("{")) {
                        Utility.debugger("jvs in iffff calleddd..." + mParameter);
                        mObject = new JSONObject(mParameter);
                        serverResponse.setMsg(mObject.getJSONObject("data").getString("msg"));
                        serverResponse.setStatus(mObject.getJSONObject("data").getString("status"));
                        if (mObject.getJSONObject("data").has("order_number")) {
                            responseOrderNumber = mObject.getJSONObject("data").getString("order_number");
                        } else {
                            responseOrderNumber = " ";
                        }
                        serverResponse.setData(responseOrderNumber);
                        Utility.debugger("jvs set serverResponseVO...." + serverResponse.toString());
                        if (serverResponse != null && serverResponse.getStatus() != null) {
                            Utility.debugger("jvs serverResponseVO 00....");
                            Utility.debugger("jvs serverResponseVO msg...." + serverResponse.getMsg());
                            // Only the status string "1", compared without case, counts as a
                            // successful payment. Any other value opens the failure screen with
                            // the server message as its title.
                            if (serverResponse.getStatus().equalsIgnoreCase("1")) {
                                // The Handler is bound to the Looper of the thread calling
                                // processHTML. Message 1 is sent right away, and its handler
                                // builds the success screen from the order number stored in
                                // serverResponse.
                                @SuppressLint("HandlerLeak") Handler mHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msgs) {
                                        if (msgs.what == 1) {
                                            // update Screen after payment sucessful
                                            FragmentConfirmOrder mFragmentConfirmOrder = new FragmentConfirmOrder();
                                            Bundle args = new Bundle();
                                            args.putString(Tags.FINAL_ORDER_ID, (String) serverResponse.getData());
                                            args.putString("codsuccess", mGetLanguage.getOrderconfirm());
                                            args.putString("totalproducts", totalProducts);
                                            args.putDouble("totalprice", totalPrice);
                                            args.putBoolean("final_order_status_code", true);
                                            mFragmentConfirmOrder.setArguments(args);
                                            // The success screen is added under
                                            // TAG_FRAGMENT_PAYMENT_FINAL, while the failure path
                                            // uses TAG_FRAGMENT_CONFIRMORDER.
                                            mainActivity.addFragment(mFragmentConfirmOrder, false, 4097, Tags.TAG_FRAGMENT_PAYMENT_FINAL);
                                        }
                                    }
                                };
                                mHandler.sendEmptyMessage(1);
                            } else {
                                Utility.debugger("jvs payment webview in else....");


                                FragmentConfirmOrder mFragmentConfirmOrder = new FragmentConfirmOrder();
                                Bundle args = new Bundle();
                                args.putString("final_order_status_title", serverResponse.getMsg());
                                args.putString(Tags.FINAL_ORDER_ID, responseOrderNumber);
                                args.putString("final_order_status_msg", mGetLanguage.getTransactioncancelled());
                                args.putBoolean("final_order_status_code", false);
                                args.putString("totalproducts", totalProducts);
                                args.putDouble("totalprice", totalPrice);
                                mFragmentConfirmOrder.setArguments(args);
                                mainActivity.addFragment(mFragmentConfirmOrder, false, 4097, Tags.TAG_FRAGMENT_CONFIRMORDER);
                            }
                        } else {
                            Utility.debugger("jvs serverResponseVO else failed....");
                            showOrderFailure();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                showOrderFailure();
            }

        }

        /**
         * Posts the snackbar to the UI thread because the caller runs on the JavaScript bridge
         * thread.
         */
        private void showOrderFailure() {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getFailedtoplaceorder()).show(mainActivity);
                }
            });
        }

    }

}
