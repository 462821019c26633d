/*
 * Collects app-wide helpers: regex input checks, screen, network and keyboard queries, Play Store
 * launching, memory diagnostics and Facebook App Events logging. Most methods stand alone and take
 * the Activity or Context they need. The alert dialog and the Play Store fallback message instead
 * use the MainActivity stored by the one-argument constructor, so those two depend on that
 * constructor having been used. Each log method creates a fresh AppEventsLogger in eventLogger,
 * and all but logPaymentEvent send only when Tags.FBEVENTFLAG equals "1", ignoring case.
 * checkPhoneNumber and checkEmail also leave their result in lastResult.
 */
package com.fenlalia.comman.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.fenlalia.controllers.MainActivity;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.regex.Pattern;

/**
 * Common Helper of Application,all common methods will be here
 *
 */
public class CommonHelper
{
    /**
     * Holds the logger from the most recent log call; each log method replaces it, so it carries
     * no state from one event to the next.
     */
    AppEventsLogger eventLogger;
    /**
     * Result of the most recent checkPhoneNumber or checkEmail call, overwritten by each of them.
     */
    boolean lastResult = false;
    /**
     * Set only by the Activity constructor and stays null after the default constructor;
     * showAlertWithTitle and the launchPlaystore fallback read it.
     */
    MainActivity mainActivity;

    /**
     * Default Constructor
     */
    public CommonHelper()
    {
    }

    /**
     * Constructor for App Activity
     *
     * @param ac
     */
    public CommonHelper(Activity ac)
    {
        // The cast throws ClassCastException if the activity is not a MainActivity.
        mainActivity = (MainActivity) ac;
    }

    /**
     * Method to showAlertWithTitle for App
     *
     * @param ac
     * @param titleValue
     * @param messageValue
     * @param okValue
     */
    public void showAlertWithTitle(final Activity ac, String titleValue, String messageValue, String okValue)
    {
	// The dialog is built on the stored mainActivity rather than on the ac argument; its single
	// button is the cancel button labelled okValue, and pressing it only closes the dialog with an
	// animation.
	new SweetAlertDialog(mainActivity)
		.setTitleText(titleValue)
		.setContentText(messageValue)
		.setCancelText(okValue)
		.showCancelButton(true)
		.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
		{
		    @Override
		    public void onClick(SweetAlertDialog sDialog)
		    {
			sDialog.dismissWithAnimation();
		    }
		}).show();
    }

    /**
     * Method to get getScreenResolution
     *
     * @param context
     * @return
     */
    public static String getScreenResolution(Context context)
    {
	// Reads the default display's metrics through the window service.
	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	Display display = wm.getDefaultDisplay();
	DisplayMetrics displayMetrics = new DisplayMetrics();
	display.getMetrics(displayMetrics);

	// Formats width then height in pixels, so a 1080 by 1920 screen gives "{1080,1920}".
	return "{" + displayMetrics.widthPixels + "," + displayMetrics.heightPixels + "}";
    }

    /**
     * Method for checkPhoneNumber
     *
     * @param phoneNumber
     * @return true if valid phone number else false
     */
    public boolean checkPhoneNumber(String phoneNumber)
    {
        // Accepts an optional "+" with one to three digits and one optional dash or space, then 9
        // to 15 digits and nothing else. "+91 9876543210" matches, while "12345678" (eight digits)
        // and numbers with inner spaces or brackets do not. A null argument throws
        // NullPointerException from the matcher.
        lastResult = Pattern.compile("^(\\+\\d{1,3}[- ]?)?\\d{9,15}$").matcher(phoneNumber).matches();
        return lastResult;
    }

    /**
     * Method for checkEmail
     *
     * @param email
     * @return true if email valid else false
     */
    public boolean checkEmail(String email)
    {
        lastResult = Pattern.compile("[a-z0-9A-Z\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-z0-9][a-z0-9\\-]{0,64}(\\.[a-z0-9][a-z0-9\\-]{0,25})+").matcher(email).matches();

        return lastResult;
    }

    /**
     * Method for generating getHashKey
     *
     * @param ac
     */
    public void getHashKey(Activity ac)
    {
        // Print out the key hash
        try
        {
            // Looks up the package named by Tags.PACKAGENAME, which need not be the calling
            // activity's own package, together with its signing certificates.
            PackageInfo info = ac.getPackageManager().getPackageInfo(Tags.PACKAGENAME, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures)
            {
                // Each certificate is hashed with SHA-1 ("SHA") and printed Base64-encoded to
                // standard output; a missing package or algorithm is ignored and prints nothing.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                System.out.println("jvs KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));

            }
        } catch (PackageManager.NameNotFoundException e)
        {

        } catch (NoSuchAlgorithmException e)
        {

        }
    }

    public void launchPlaystore(Activity ac)
    {
        // Builds the Play Store web URL for Tags.PACKAGENAME; ACTION_VIEW lets whichever app
        // handles that URL, store app or browser, open the page.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + Tags.PACKAGENAME);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try
        {
            ac.startActivity(goToMarket);
        } catch (ActivityNotFoundException e)
        {
            // Reached only when no installed app can handle the intent; the message is shown on
            // mainActivity.
            Snackbar.with(mainActivity)
                    .text("Sorry, Unable to find application")
                    .show(mainActivity);
        }
    }

    /**
     * Checks Internet connection
     */
    public boolean check_Internet(Context ctx)
    {
        boolean check = false;
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, which is treated as
        // offline.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts, so true does not guarantee traffic can
        // flow yet.
        if ((ni != null) && (ni.isConnectedOrConnecting()))
        {
            check = true;
        } else
        {
            check = false;
        }
        return check;
    }

    /**
     * Shows keyboard
     *
     * @param v
     */
    public void showKeyboard(Activity ac, View v)
    {
        InputMethodManager imgr = (InputMethodManager) ac.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInputFromWindow toggles rather than only showing, so calling this while the
        // keyboard is visible can hide it; SHOW_FORCED keeps a shown keyboard up until it is
        // explicitly hidden.
        imgr.toggleSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Hides keyboard
     *
     * @param ac
     */
    public void hideKeyboard(Activity ac)
    {
        // The keyboard is hidden through the focused view's window token; with nothing focused the
        // method does nothing.
        View view = ac.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) ac.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * check email validation
     *
     * @param target
     */
    public boolean isValidEmail(CharSequence target)
    {
	if (target == null)
	{
	    return false;
	} else
	{
	    // Uses the platform email pattern, a separate rule from checkEmail, so the two can
	    // disagree on the same address; this method does not update lastResult.
	    return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
    }

    public void showError(TextView tv, int visibility, String error)
    {
	// visibility is one of View.VISIBLE, INVISIBLE or GONE and is applied before the text.
	tv.setVisibility(visibility);
	tv.setText(error);
    }

    public void freeMemory()
    {
	// Runs pending finalizers, then asks the runtime for a collection twice; these calls are
	// requests that the VM may ignore.
	System.runFinalization();
	Runtime.getRuntime().gc();
	System.gc();
    }


    /**
     * Logs Add to cart event for Facebook Analytics
     *
     * @param context
     * @param contentId
     * @param contentType
     * @param currency
     * @param price
     */
    public void logAddedToCartEvent(Context context, String contentId, String contentType, String currency, double price)
    {
	// The flag is a string, and only "1" in any case enables logging; any other value, including
	// empty, skips the event silently.
	if (Tags.FBEVENTFLAG.equalsIgnoreCase("1"))
	{
	    eventLogger = AppEventsLogger.newLogger(context);
	    Bundle bd = new Bundle();

	    bd.putString("fb_content_id", contentId);
	    bd.putString("fb_content_type", contentType);
	    bd.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

	    // The price goes in as the event's value to sum, separate from the parameters bundle.
	    eventLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, price, bd);
	}

    }

    /**
     * Logs Searched event for Facebook Analytics
     *
     * @param context
     * @param contentType
     * @param searchString
     * @param success
     */
    public void logSearchedEvent(Context context, String contentType, String searchString, boolean success)
    {
	if (Tags.FBEVENTFLAG.equalsIgnoreCase("1"))
	{
	    eventLogger = AppEventsLogger.newLogger(context);
	    Bundle bd = new Bundle();

	    bd.putString("fb_content_type", contentType);
	    bd.putString("fb_search_string", searchString);
	    // The boolean is sent as 1 or 0.
	    bd.putInt("fb_success", success ? 1 : 0);

	    // Logged under its string name with no value to sum.
	    eventLogger.logEvent("fb_mobile_search", bd);
	}
    }

    /**
     * Logs view content event for Facebook Analytics
     *
     * @param context
     * @param contentType
     * @param contentId
     * @param currency
     * @param price
     */
    public void logViewedContentEvent(Context context, String contentType, String contentId, String currency, double price)
    {
	if (Tags.FBEVENTFLAG.equalsIgnoreCase("1"))
	{
	    eventLogger = AppEventsLogger.newLogger(context);
	    Bundle bd = new Bundle();

	    bd.putString("fb_content_type", contentType);
	    bd.putString("fb_content_id", contentId);
	    bd.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

	    eventLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, price, bd);
	}
    }

    /**
     * Logs add to wishlist event for Facebook Analytics
     *
     * @param context
     * @param contentId
     * @param contentType
     * @param currency
     * @param price
     */
    public void logAddedToWishlistEvent(Context context, String contentId, String contentType, String currency, double price)
    {
	if (Tags.FBEVENTFLAG.equalsIgnoreCase("1"))
	{
	    eventLogger = AppEventsLogger.newLogger(context);
	    Bundle bd = new Bundle();

	    bd.putString("fb_content_id", contentId);
	    bd.putString("fb_content_type", contentType);
	    bd.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

	    eventLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, price, bd);
	}
    }


    /**
     * Logs payment done event for Facebook Analytics
     *
     * @param context
     * @param orderid
     * @param totleItems
     * @param discount
     * @param currency
     * @param sucess
     */
    public void logPaymentEvent(Context context, String orderid, String totleItems, double discount, String currency, boolean sucess)
    {
	// Unlike the other log methods this one does not check Tags.FBEVENTFLAG, so it sends on every
	// call.
	eventLogger = AppEventsLogger.newLogger(context);
	Bundle bd = new Bundle();

	bd.putString("orderid", orderid);
	bd.putString("totleitems", totleItems);
	// The discount argument is stored under the key "price".
	bd.putDouble("price", discount);
	bd.putString("currency", currency);
	bd.putBoolean("success", sucess);


	// Sent as a custom event name with no value to sum.
	eventLogger.logEvent("fb_custom_pyment", bd);
    }

    /**
     * Logs initiated checkout event for Facebook Analytics
     *
     * @param context
     * @param contentId
     * @param contentType
     * @param numItems
     * @param paymentInfoAvailable
     * @param currency
     * @param price
     */
    public void logInitiatedCheckoutEvent(Context context, String contentId, String contentType, int numItems, String paymentInfoAvailable, String currency, double price)
    {
	if (Tags.FBEVENTFLAG.equalsIgnoreCase("1"))
	{
	    eventLogger = AppEventsLogger.newLogger(context);
	    Bundle bd = new Bundle();

	    bd.putString("fb_content_id", contentId);
	    bd.putString("fb_content_type", contentType);
	    bd.putInt("fb_num_items", numItems);
	    // The payment-info argument is sent under the description key.
	    bd.putString("fb_description", paymentInfoAvailable);
	    bd.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

	    eventLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, price, bd);
	}
    }

    /**
     * Logs purchased event for Facebook Analytics
     *
     * @param context
     * @param noOfProducts
     * @param productList
     * @param ids
     * @param currency
     * @param purchaseValue
     */
    public void logPurchasedEvent(Context context, int noOfProducts, String productList, String ids, String currency, double purchaseValue)
    {
        if (Tags.FBEVENTFLAG.equalsIgnoreCase("1"))
        {
            eventLogger = AppEventsLogger.newLogger(context);
            Bundle bd = new Bundle();

            bd.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, noOfProducts);
            bd.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productList);
            bd.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, ids);
            bd.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

            // Below API level 24 nothing is logged at all, even with the flag on.
            if (Build.VERSION.SDK_INT >= 24) {
                // valueOf goes through the double's shortest string form, so 19.99 becomes exactly
                // 19.99 rather than its binary expansion.
                BigDecimal d = BigDecimal.valueOf(purchaseValue);

                // Currency.getInstance throws IllegalArgumentException for a string that is not a
                // known ISO 4217 code.
                eventLogger.logPurchase(d, Currency.getInstance(currency), bd);
            }
        }
    }

    public void checkMemoryHeap() {
        // Native heap sizes come in bytes and are divided by 1048576, the bytes in one MiB, so
        // 5242880 bytes prints as "5.00".
        Double allocated = new Double(Debug.getNativeHeapAllocatedSize())
                / new Double((1048576));
        Double available = new Double(Debug.getNativeHeapSize()) / 1048576.0;
        Double free = new Double(Debug.getNativeHeapFreeSize()) / 1048576.0;
        // Always two fraction digits; a default DecimalFormat also groups thousands.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        Utility.debugger("jvs debug===================");
        Utility.debugger("jvs debug heap native: allocated " + df.format(allocated) + "MB of "
                + df.format(available) + "MB (" + df.format(free) + "MB free)");
        // This line reports the Java runtime's current total, maximum and free memory in MB.
        Utility.debugger("jvs debug memory: allocated: "
                + df.format(new Double(Runtime.getRuntime().totalMemory() / 1048576))
                + "MB of "
                + df.format(new Double(Runtime.getRuntime().maxMemory() / 1048576))
                + "MB (" + df.format(new Double(Runtime.getRuntime().freeMemory() / 1048576))
                + "MB free)");
        // The collection is requested after logging, so the figures above are from before it.
        Runtime.getRuntime().gc();
    }
}
