package com.fenlalia.views;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ProductDetailVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Product detail screen. It listens for view pager page changes, view clicks and attribute
 * selection changes, and builds the zipcode check dialog and the share intents.
 */
public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AttributeSelectionManagerTemp.OnAttributeChangeListener {
    public String mStringZipcode = "";
    public MainActivity mainActivity;
    public String mStringAppPlatform = "";
    public String mStringWishlistPrice = "";
    public String mStringShareApp = "";
    public CommonHelper mCommonHelper;
    public Dialog mDialogZipcode;
    public ProductDetailVO mProductDetailVO;
    public GetLoginData mGetLoginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    EditText mEditTextZipcode;
    public TextView mTextViewAlert;
    double currencyRate = 0.0;
    DecimalFormat decimalFormat;
    ArrayList<String> attributeStringList;
    boolean mFlag = false;
    /**
     * Shows the dialog used for the zipcode check
     */
    public void zipcodeDialog() {
        // A new dialog is built on every call. mEditTextZipcode and mTextViewAlert are reassigned,
        // so they always point at the views of the latest dialog.
        mDialogZipcode = new Dialog(mainActivity);
        // The window background is made transparent so only the popup layout's own background is
        // visible.
        mDialogZipcode.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must run before setContentView. Android throws if the feature is
        // requested after content is added.
        mDialogZipcode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogZipcode.setContentView(R.layout.popup_zipcode);
        mDialogZipcode.setCanceledOnTouchOutside(true);
        TextView textViewPsswordLable = (TextView) mDialogZipcode.findViewById(R.id.popup_zipcode_textview_password_lable);
        textViewPsswordLable.setText(mGetLanguage.getDeliveryzipcode());
        final TextView textViewSubmit = (TextView) mDialogZipcode.findViewById(R.id.popup_zipcode_textview_submit);
        textViewSubmit.setText(mGetLanguage.getSubmitcapital());
        mTextViewAlert = (TextView) mDialogZipcode.findViewById(R.id.popup_zipcode_textview_error_password);
        mEditTextZipcode = (EditText) mDialogZipcode.findViewById(R.id.popup_zipcode_edittext_password);
        TextInputLayout mInputLayoutZipcode = (TextInputLayout) mDialogZipcode.findViewById(R.id.popup_zipcode_input_layout_password);
        mInputLayoutZipcode.setHint(mGetLanguage.getZipcode());
        //enable submit once at least 3 characters are entered
        mEditTextZipcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This sees the text before the edit. It resets the disabled state when typing
                // starts from an empty field.
                if (s.length() == 0) {
                    textViewSubmit.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    textViewSubmit.setEnabled(false);
                    textViewSubmit.setClickable(false);
                    mTextViewAlert.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    textViewSubmit.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    textViewSubmit.setEnabled(false);
                    textViewSubmit.setClickable(false);
                    mTextViewAlert.setVisibility(View.INVISIBLE);
                } else {
                    // Submit is enabled only at 3 or more characters. For example, "12" stays
                    // disabled and "123" enables it. At lengths 1 and 2 the alert visibility is
                    // left as it was.
                    if (s.length() >= 3) {
                        textViewSubmit.setTextColor(getResources().getColor(R.color.blue_color));
                        textViewSubmit.setEnabled(true);
                        textViewSubmit.setClickable(true);
                    } else {
                        textViewSubmit.setTextColor(getResources().getColor(R.color.text_grey_disable));
                        textViewSubmit.setEnabled(false);
                        textViewSubmit.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //on submit click
        textViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonHelper.hideKeyboard(mainActivity);
                // Spaces count toward the 3-character rule, but the value is trimmed here. For
                // example, "   " enables submit, trims to "" and takes the alert branch below.
                mStringZipcode = mEditTextZipcode.getText().toString().trim();
                mEditTextZipcode.clearFocus();
                if (mStringZipcode.equalsIgnoreCase("")) {
                    mTextViewAlert.setVisibility(View.VISIBLE);
                    mTextViewAlert.setText(mGetLanguage.getEnterzipcode());
                    mTextViewAlert.setTextColor(getResources().getColor(R.color.blue_color));
                } else {
                    //CHECK ZIP CODE SERVICE
                    ZipCodeCheckProcess zipCodeCheckProcess = new ZipCodeCheckProcess();
                    // Each submit starts a new check. Earlier checks are not cancelled.
                    zipCodeCheckProcess.execute();
                }
            }
        });
        mDialogZipcode.show();
    }

    public void shareIntentProduct() {
        // On the "Free" platform the share holds text plus the product image. On other platforms
        // only the product URL is shared, and nothing happens when the URL is null or empty.
        if (mStringAppPlatform.equalsIgnoreCase("Free")) {
            try {
                String shareText;
                // A non-zero discount adds discount and special price lines. The int cast
                // truncates a fractional discount, so 12.5 shows as "12%".
                if (mProductDetailVO.getDiscount() != 0) {
                    shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n" + mGetLanguage.getDiscount() + " : " + (int) mProductDetailVO.getDiscount() + "%\n" + mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), currencyRate, "##,###,##0.##") + "\n\n" + mStringShareApp;
                } else {
                    shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n\n" + mStringShareApp;
                }
                // The image is fetched synchronously. Any failure here, such as a malformed URL or
                // an I/O error, lands in the catch, and nothing is shared.
                URL url = new URL(mProductDetailVO.getImage());
                Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                Uri uri = getLocalBitmapUri(bitmap);
                // A null uri means the image could not be saved, so only the text is shared.
                if (uri != null) {
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // On API 19 and above the chooser is started from this fragment with request
                    // code 1. Below 19 it is started from the host activity without a result.
                    if (Build.VERSION.SDK_INT >= 19) {
                        startActivityForResult(Intent.createChooser(intent, mGetLanguage.getSharevia()), 1);
                    } else {
                        getActivity().startActivity(Intent.createChooser(intent, mGetLanguage.getSharevia()));
                    }
                } else {
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    if (Build.VERSION.SDK_INT >= 19) {
                        startActivityForResult(Intent.createChooser(intent, mGetLanguage.getSharevia()), 1);
                    } else {
                        getActivity().startActivity(Intent.createChooser(intent, mGetLanguage.getSharevia()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mProductDetailVO.getUrl() != null && !mProductDetailVO.getUrl().equalsIgnoreCase("")) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mGetLanguage.getHeycheckthisout());
                sharingIntent.putExtra(Intent.EXTRA_TEXT, mProductDetailVO.getUrl());
                startActivity(Intent.createChooser(sharingIntent, mGetLanguage.getSharevia()));
            }
        }
    }

    public void deepLinkShare() {
        try {
            String shareText = "";
            // Wishlist price modes are as follows. "1" shows the price. "0" and "2" hide it. "3"
            // decides per logged-in user. Any other value, or mode "3" with no user data, leaves
            // shareText empty, so the share may carry only the image.
            if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                //Show Product Price and Discount Rate
                if (mProductDetailVO.getDiscount() != 0) {
                    // Unlike shareIntentProduct, the discount here goes through decimalFormat
                    // instead of being truncated to an int.
                    shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n" + mGetLanguage.getDiscount() + " : " + decimalFormat.format(mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), currencyRate, "##,###,##0.##") + "\n\n" + mStringShareApp;
                } else {
                    shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n\n" + mStringShareApp;
                }
            } else if (mStringWishlistPrice.equalsIgnoreCase("0") || mStringWishlistPrice.equalsIgnoreCase("2")) {
                //Do not show product price
                shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n\n" + mStringShareApp;
            } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                //Show product price depending on the logged in user
                if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
                    //Price not shown
                    if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                        shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n\n" + mStringShareApp;
                    } else {
                        //Price shown
                        if (mProductDetailVO.getDiscount() != 0) {
                            shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n" + mGetLanguage.getDiscount() + " : " + decimalFormat.format(mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), currencyRate, "##,###,##0.##") + "\n\n" + mStringShareApp;
                        } else {
                            shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n\n" + mStringShareApp;
                        }
                    }

                }
            }
            // This shares the same fetch path as shareIntentProduct. A failed download skips the
            // share entirely through the catch.
            URL url = new URL(mProductDetailVO.getImage());
            Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
            Uri uri = getLocalBitmapUri(bitmap);
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            // The image is attached only when it was written to a file. Otherwise the same intent
            // goes out text-only.
            if (uri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            startActivity(Intent.createChooser(intent, mGetLanguage.getSharevia()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Get Local Bitmap
     *
     * @param bmp the bitmap image
     * @return Uri  uri of local image
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // The timestamp in the name gives every share its own file. The app-specific external
            // pictures directory needs no storage permission from API 19 on.
            File file = new File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored by compress.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            // On an I/O error the method returns null. Callers then fall back to a text-only
            // share.
            e.printStackTrace();
        }
        return bmpUri;
    }
}
