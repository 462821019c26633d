/*
 * Static helpers for formatting prices, dates and delimited strings. The two price formatters read
 * a currency-base setting from private shared preferences into the static fields, then round,
 * reformat and return the price. formatDate splits a hyphenated date and builds a label from
 * getMonthFormat and getDayFormatWithoutHyphen. getArraylistFromString and getStringFromArraylist
 * convert between a delimited string and a list.
 */
package com.fenlalia.comman.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Closeable;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class Utility {

    /**
     * Shared by both price formatters and overwritten on each of their calls, so it holds only the
     * value read most recently.
     */
    static String currencyBase;
    static SharedPreferences preferences;

    public static void debugger(String data) {
        int maxLogSize = 100000;
        for (int i = 0; i <= data.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i + 1) * maxLogSize;
            end = end > data.length() ? data.length() : end;
        }
    }

    /**
     * Closes the stream if there is one; a failure to close is only printed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The pattern in currencyFormatLanguage is a DecimalFormat pattern given by the caller. The
     * price is rounded to two places by Math.round(x * 100) / 100.00, so 12.345 becomes 1235 /
     * 100.00 = 12.35.
     */
    public static String getDecimalFormateForCheckout(Context context, double price, double amount, String currencyFormatLanguage) {
        DecimalFormat formatter = new DecimalFormat(currencyFormatLanguage);
        preferences = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", Context.MODE_PRIVATE);
        currencyBase = preferences.getString("", "");

        String roundoff;

        // An empty or "1" setting leaves the price unscaled. Any other setting multiplies by
        // amount unless amount is 0.0, so price 2 with amount 1.5 gives 3.
        if (currencyBase.equalsIgnoreCase("")) {
            roundoff = formatter.format(Math.round(1 * price * 100) / 100.00);
        } else if (currencyBase.equalsIgnoreCase("1")) {
            roundoff = formatter.format(Math.round(price * 100) / 100.00);
        } else if (amount != 0.0) {
            roundoff = formatter.format(Math.round(price * amount * 100) / 100.00);
        } else {
            roundoff = formatter.format(Math.round(price * 100) / 100.00);
        }

        // The minus sign is taken out so the dollar label can sit between it and the digits, so a
        // formatted "-3.50" ends as "-", the label, then "3.5".
        if (roundoff.contains("-")) {

            if (roundoff.indexOf(".") >= 0) {
                // Trailing zeros and then a bare trailing dot are stripped, but only when a dot is
                // present, so "12.50" becomes "12.5", "12.00" becomes "12", and "120" keeps its
                // zero.
                roundoff = roundoff.replaceAll("0*$", "");
                roundoff = roundoff.replaceAll("\\.$", "");
            }
            roundoff = Tags.LABEL_DOLLAR_SIGN + roundoff.replace("-", "");
            roundoff = "-" + roundoff;
        } else {
            if (roundoff.indexOf(".") >= 0) {
                roundoff = roundoff.replaceAll("0*$", "");
                roundoff = roundoff.replaceAll("\\.$", "");
            }
            roundoff = Tags.LABEL_DOLLAR_SIGN + roundoff;
        }
        return roundoff;
    }

    public static String getDecimalFormateForCheckoutWithoutCurrency(Context context, double price, double amount, String currencyFormatLanguage) {
        DecimalFormat formatter = new DecimalFormat(currencyFormatLanguage);
        preferences = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", Context.MODE_PRIVATE);
        currencyBase = preferences.getString("", "");
        String roundoff;

        // Same scaling as the checkout formatter, except that an empty setting also falls to the
        // amount branch.
        if (currencyBase.equalsIgnoreCase("1")) {
            roundoff = formatter.format(Math.round(price * 100) / 100.00);
        } else if (amount != 0.0) {
            roundoff = formatter.format(Math.round(price * amount * 100) / 100.00);
        } else {
            roundoff = formatter.format(Math.round(price * 100) / 100.00);
        }

        // When a dot is present, only a bare trailing dot is removed and grouping commas are
        // deleted, so "1,234.50" becomes "1234.50". Trailing zeros stay.
        if (roundoff.indexOf(".") >= 0) {
            roundoff = roundoff.replaceAll("\\.$", "");
            roundoff = roundoff.replace(",", "");
        }
        return roundoff;
    }


    /**
     * StringTokenizer skips empty tokens, so "a,,b" with "," gives [a, b], and an empty string
     * gives an empty list.
     */
    public static ArrayList<String> getArraylistFromString(String strData, String delimiter) {

        StringTokenizer st = new StringTokenizer(strData, delimiter);
        int count = st.countTokens();
        ArrayList<String> mArray = new ArrayList<String>();

        while (st.hasMoreTokens()) {
            mArray.add(st.nextToken());
        }
        return mArray;
    }

    /**
     * Expects year-month-day split by hyphens. Fewer than three parts make nextToken throw
     * NoSuchElementException. The result puts the month abbreviation first, then the day, a comma
     * and the year.
     */
    public static String formatDate(String date) {

        char slash = '-';
        StringTokenizer st = new StringTokenizer(date, "-");

        String year = st.nextToken();
        String month = st.nextToken();
        String day = st.nextToken();
        debugger(" date " + getDayFormatWithoutHyphen(day) + " " + getMonthFormat(month) + " " + year);
        return getMonthFormat(month) + " " + getDayFormatWithoutHyphen(day) + ", " + year;
    }

    /**
     * Parses day as an integer, so non-numeric input throws NumberFormatException. Every branch
     * returns day exactly as passed, leading zeros included.
     */
    public static String getDayFormatWithoutHyphen(String day) {
        String convertedDay = "";
        int prefixInt = Integer.parseInt(day);
        if ((prefixInt - 1) % 10 == 0) {
            if (prefixInt / 10 == 1) {
                convertedDay = day;
            } else {
                convertedDay = day;
            }
        } else if ((prefixInt - 2) % 10 == 0) {
            if (prefixInt / 10 == 1) {
                convertedDay =  day;
            } else {
                convertedDay = day;
            }
        } else if ((prefixInt - 3) % 10 == 0) {
            if (prefixInt / 10 == 1) {
                convertedDay =  day;
            } else {
                convertedDay = day;
            }
        } else {
            convertedDay = day;
        }
        return convertedDay;
    }

    /**
     * Leading zeros are accepted because the text is parsed, so "03" gives "Mar". Numbers outside
     * 1 to 12 give an empty string.
     */
    public static String getMonthFormat(String prefix) {
        String convertedMonthName = "";
        int prefixInt = Integer.parseInt(prefix);
        switch (prefixInt){
            case 1:
                convertedMonthName = "Jan";
                break;

            case 2:
                convertedMonthName = "Feb";
                break;

            case 3:
                convertedMonthName = "Mar";
                break;

            case 4:
                convertedMonthName = "Apr";
                break;

            case 5:
                convertedMonthName = "May";
                break;

            case 6:
                convertedMonthName = "Jun";
                break;

            case 7:
                convertedMonthName = "Jul";
                break;

            case 8:
                convertedMonthName = "Aug";
                break;

            case 9:
                convertedMonthName = "Sep";
                break;

            case 10:
                convertedMonthName = "Oct";
                break;

            case 11:
                convertedMonthName = "Nov";
                break;

            case 12:
                convertedMonthName = "Dec";
                break;
            default:
                convertedMonthName = "";

        }

        return convertedMonthName;
    }

    /**
     * The discount is a percentage taken off first, then the exchange rate multiplies unless it is
     * 0.0. Price 100, discount 10 and rate 1.5 give 90, then 135.
     */
    public static double getDiscountedPrice(double price, double discount, double exchangeRate) {
        price = price - price * discount / 100;
        if (exchangeRate != 0.0) {
            price = price * exchangeRate;
        }
        return price;
    }

    public static String getStringFromArraylist(ArrayList<String> mArray, String delimiter) {
        StringBuilder sb = new StringBuilder();

        Iterator itr = mArray.iterator();
        while (itr.hasNext()) {
            sb.append(itr.next());
            sb.append(delimiter);
        }

        String mStringData = "";

        // The last character is dropped to remove the trailing delimiter, so ["a", "b"] with ","
        // gives "a,b,", then "a,b". An empty list returns "".
        if (sb.length() > 0) {
            mStringData = sb.substring(0, sb.length() - 1);
        }

        debugger("mStringData   " + mStringData);
        return mStringData;
    }

}
