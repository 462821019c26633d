/*
 * An activity that on creation only inflates the test_new layout, and holds fields with an image
 * address, a fallback drawable, a video address and two HTML snippets built around an embedded
 * video frame. Its inner WebViewClient, once attached to a web view, turns each navigation to a
 * URL containing "http" into a new launch of this same activity with the URL in the "url" extra,
 * and reports load errors in a short toast. A static helper works out a power-of-two sampling
 * factor from bitmap bounds already decoded into BitmapFactory.Options, so an image can be loaded
 * no larger than the display needs.
 */
package com.fenlalia.controllers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.Toast;

import com.fenlalia.R;

public class TestActivityNew extends Activity {
    private MediaController mediaControls;
    String imageUrl = "https://static.pexels.com/photos/578853/pexels-photo-578853.jpeg";
    int placeholderDrawableId = R.drawable.bg_placeholder;
    String videoUrl = "https://www.youtube.com/watch?v=QqTWlZzZOG4";
    private int position = 0;
    /**
     * Every iframe attribute here holds a lone backslash, the src has backslash-escaped slashes,
     * and the frame body carries entity-encoded closing tags; embedHtml below has the same frame
     * source with real attribute values.
     */
    String malformedEmbedHtml = "<p><iframe allow=\"\\\" allowfullscreen=\"\\\" frameborder=\"\\\" gesture=\"\\\" height=\"\\\" src=\"https:\\/\\/www.youtube.com\\/embed\\/vyWhWmxJHYc\" width=\"\\\">&amp;amp;lt;\\/iframe&amp;amp;gt;&amp;amp;lt;/p&amp;amp;gt;</iframe></p>\n";

    /**
     * A 310 by 315 frame followed by a fixed-layout table of five label and value rows, each cell
     * styled inline.
     */
    String embedHtml = "<p><iframe allow=\"encrypted-media\" allowfullscreen=\"\" frameborder=\"0\" gesture=\"media\" height=\"315\" src=\"https://www.youtube.com/embed/vyWhWmxJHYc\" width=\"310\"></iframe></p>\n" +
            "\n" +
            "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"box-sizing: border-box; border-collapse: collapse; width: 605px; table-layout: fixed; font-family: Arial; font-size: 12px; margin-bottom: 0px !important;\">\n" +
            "\t<tbody style=\"box-sizing: border-box;\">\n" +
            "\t\t<tr style=\"box-sizing: border-box;\">\n" +
            "\t\t\t<td class=\"label\" style=\"box-sizing: border-box; vertical-align: top; padding: 3px 1px 3px 10px; color: rgb(102, 102, 102); border-top: 1px dotted rgb(204, 204, 204); line-height: 18px; background-color: rgb(245, 245, 245); width: 211px;\"><font color=\"#333333\" face=\"Times New Roman\"><span style=\"font-size: 13px;\">Batteries Included</span></font></td>\n" +
            "\t\t\t<td class=\"value\" style=\"box-sizing: border-box; vertical-align: top; padding: 3px 1px 3px 10px; border-top: 1px dotted rgb(204, 204, 204); line-height: 18px;\"><font face=\"Times New Roman\"><span style=\"font-size: 13px;\">No</span></font></td>\n" +
            "\t\t</tr>\n" +
            "\t\t<tr style=\"box-sizing: border-box;\">\n" +
            "\t\t\t<td class=\"label\" style=\"box-sizing: border-box; vertical-align: top; padding: 3px 1px 3px 10px; color: rgb(102, 102, 102); border-top: 1px dotted rgb(204, 204, 204); line-height: 18px; background-color: rgb(245, 245, 245); width: 211px;\"><font color=\"#333333\" face=\"Times New Roman\"><span style=\"font-size: 13px;\">Brand</span></font></td>\n" +
            "\t\t\t<td class=\"value\" style=\"box-sizing: border-box; vertical-align: top; padding: 3px 1px 3px 10px; border-top: 1px dotted rgb(204, 204, 204); line-height: 18px;\"><font face=\"Times New Roman\"><span style=\"font-size: 13px;\">nkd</span></font></td>\n" +
            "\t\t</tr>\n" +
            "\t\t<tr style=\"box-sizing: border-box;\">\n" +
            "\t\t\t<td class=\"label\" style=\"box-sizing: border-box; vertical-align: top; padding: 3px 1px 3px 10px; color: rgb(102, 102, 102); border-top: 1px dotted rgb(204, 204, 204); line-height: 18px; background-color: rgb(245, 245, 245); width: 211px;\"><font color=\"#333333\" face=\"Times New Roman\"><span style=\"font-size: 13px;\">Color</span></font></td>\n" +
            "\t\t\t<td class=\"value\" style=\"box-sizing: border-box; vertical-align: top; padding: 3px 1px 3px 10px; border-top: 1px dotted rgb(204, 204, 204); line-height: 18px;\"><font face=\"Times New Roman\"><span style=\"font-size: 13px;\">Fire Red</span></font></td>\n" +
            "\t\t</tr>\n" +
            "\t\t<tr style=\"box-sizing: border-box;\">\n" +
            "\t\t\t<td class=\"label\" style=\"box-sizing: border-box; vertical-align: top; padding: 3px 1px 3px 10px; color: rgb(102, 102, 102); border-top: 1px dotted rgb(204, 204, 204); line-height: 18px; background-color: rgb(245, 245, 245); width: 211px;\"><font color=\"#333333\" face=\"Times New Roman\"><span style=\"font-size: 13px;\">Shape</span></font></td>\n" +
            "\t\t\t<td class=\"value\" style=\"box-sizing: border-box; vertical-align: top; padding: 3px 1px 3px 10px; border-top: 1px dotted rgb(204, 204, 204); line-height: 18px;\"><font face=\"Times New Roman\"><span style=\"font-size: 13px;\">round</span></font></td>\n" +
            "\t\t</tr>\n" +
            "\t\t<tr style=\"box-sizing: border-box;\">\n" +
            "\t\t\t<td class=\"label\" style=\"box-sizing: border-box; vertical-align: top; padding: 3px 1px 3px 10px; color: rgb(102, 102, 102); border-top: 1px dotted rgb(204, 204, 204); line-height: 18px; background-color: rgb(245, 245, 245); width: 211px;\"><font color=\"#333333\" face=\"Times New Roman\"><span style=\"font-size: 13px;\">Number-of-Items</span></font></td>\n" +
            "\t\t\t<td class=\"value\" style=\"box-sizing: border-box; vertical-align: top; padding: 3px 1px 3px 10px; border-top: 1px dotted rgb(204, 204, 204); line-height: 18px;\"><font face=\"Times New Roman\"><span style=\"font-size: 13px;\">1</span></font></td>\n" +
            "\t\t</tr>\n" +
            "\t</tbody>\n" +
            "</table>\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_new);
    }

    /**
     * Inner, not static, so it can reach the outer activity's base context for intents and toasts.
     */
    public class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handled = false;
            // contains matches "http" anywhere, so both http and https URLs are caught, as is any
            // other URL whose text includes "http".
            if (url.contains("http")) {
                // Each intercepted link starts TestActivityNew again rather than navigating inside
                // the current web view.
                Intent intent = new Intent(getBaseContext(), TestActivityNew.class);

                intent.putExtra("url", url);
                startActivity(intent);
                handled = true;

            }
            return handled;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The toast shows the description, then " errorcode=" and the numeric code, for
            // example "... errorcode=-2".
            Toast.makeText(getBaseContext(),description + " errorcode=" + errorCode,Toast.LENGTH_SHORT).show();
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

    /**
     * Expects options to already hold outWidth and outHeight from a bounds-only decode. Example: a
     * 4000x3000 image for a 1000x750 display halves to 2000x1500; the loop doubles 1 to 2
     * (2000>=1000, 1500>=750), then to 4 (1000>=1000, 750>=750), then stops at 500<1000 and
     * returns 4, which decodes to exactly 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                             int displayWidth, int displayHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image within both bounds returns 1 and is decoded at full size.
        if (height > displayHeight || width > displayWidth) {

            // Testing the halves means a doubling is kept only while the sampled image stays at or
            // above the requested size in both dimensions.
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Largest power of two that keeps both halved dimensions at or
            // above the requested height and width.
            while (halfHeight / inSampleSize >= displayHeight
                    && halfWidth / inSampleSize >= displayWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

}
