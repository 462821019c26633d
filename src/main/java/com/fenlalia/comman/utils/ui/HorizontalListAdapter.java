/*
 * Binds one home-screen strip of StoreProduct items to row views, choosing the layout and view
 * holder from the layoutType string, or a bottom-banner row when showBottomBanner is set. Display
 * preferences, currency rate, screen density and login data are read once in the constructor and
 * shared by every bind. Clicks on a row go through performClick, which opens a web page, product
 * details or a category listing. In products_vertical rows the add button either opens the cart or
 * sends the product through an AddCartData loader task. That task returns its reply in the
 * cartResponse field, and onLoadFinished then updates the local cart table and rebinds the list.
 */
package com.fenlalia.comman.utils.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTaskAndroid;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.AddCartServiceNew;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.views.FragmentCart;
import com.fenlalia.views.FragmentProductDetails;
import com.fenlalia.views.FragmentProductListing;
import com.fenlalia.views.FragmentWebviewGeneral;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.StoreProduct;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Adapter for the home screen rows: banners, split images and product lists.
 */
public class HorizontalListAdapter extends ArrayAdapter<StoreProduct> {

    public int currPosition = 0;
    /**
     * Written by AddCartData.execute2 and read in onLoadFinished, so the task hands its reply to
     * the loader callback through this field rather than through the loader's data. Nothing here
     * resets it between requests.
     */
    ServerResponseVO cartResponse;
    /**
     * Preference string read once in the constructor. "1" hides product names and selects the
     * compact dimension set in the horizontal product layouts. Any other non-blank value selects
     * the row_product dimensions, and blank selects the padding-based default sizes.
     */
    String imageSize = "";
    /**
     * Fixed for the adapter's life and matched case-insensitively in getView. Because it never
     * changes, each recycled view handed back carries the holder type its branch stored as tag,
     * which keeps the casts on getTag consistent.
     */
    String layoutType = "";
    /**
     * The same list object is handed to ArrayAdapter's constructor, so this adapter and its
     * superclass read one shared list. Items are read by the position getView receives and by the
     * positions captured in click listeners.
     */
    private ArrayList<StoreProduct> storeProductList;
    /**
     * Inflated for every new row whatever the layoutType. The view ids looked up in each branch
     * must exist in this layout, because findViewById returns null for a missing id and later
     * calls through that holder field would then throw.
     */
    int layoutResId;
    /**
     * The constructor casts the given Activity to MainActivity, so building this adapter from any
     * other activity throws ClassCastException. Navigation through addFragment and the cart badge
     * through updateCartCount both go through this reference.
     */
    MainActivity activity;
    PostParseGet postService;
    DBService dbService;
    /**
     * Read once from PostParseGet in the constructor. The price branches null-check it, but the
     * add-to-cart click path and AddCartData dereference its user without checks, so that path
     * expects a logged-in user.
     */
    GetLoginData loginData;
    CommonHelper commonHelper;
    StoreProduct placeholderProduct;
    DisplayMetrics displayMetrics;
    int densityDpi;
    SharedPreferences addButtonPrefs;
    SharedPreferences imageScalePrefs;
    SharedPreferences imageSizePrefs;
    SharedPreferences currencyRatePrefs;
    SharedPreferences wishlistPricePrefs;
    SharedPreferences currencyPrefs;
    /**
     * Comes from the R.bool.isTablet resource, so it follows whatever resource qualifiers define
     * that boolean. It picks between the phone and tablet dimension sets in the horizontal product
     * layouts.
     */
    boolean isTablet;
    Context context;
    /**
     * Overwritten with the local cart total after each successful add, then passed to
     * MainActivity.updateCartCount.
     */
    int cartCount = 0;
    /**
     * Each holder field points at the holder of the row bound most recently in its branch. It is
     * reassigned at the start of every getView call, so it is only meaningful inside the bind that
     * set it.
     */
    HolderVertical verticalHolder;
    HolderBottom bottomHolder;
    HolderBanner bannerHolder;
    HolderBannerlarge largeBannerHolder;
    HolderSplit splitHolder;
    HolderSplitVertical splitVerticalHolder;
    boolean showBottomBanner;
    /**
     * Cleared and refilled with the single product to add right before restartLoader. AddCartData
     * copies it when the task is constructed, so a later click that refills it does not change a
     * request already built.
     */
    ArrayList<StoreProduct> cartItems;
    /**
     * The value "1" shows the add button on products_vertical rows. Any other value, including
     * blank, hides it.
     */
    String addButtonSetting = "";
    /**
     * Blank leaves each ImageView's scale type as inflated. "0" and any other non-blank value map
     * to different pairs per layout: FIT_CENTER versus CENTER_CROP on banners and single products,
     * and CENTER_INSIDE versus FIT_CENTER on split and list product images.
     */
    String imageScale = "";
    /**
     * Controls price display. "1" shows prices, "3" hides them only for a user whose is_active is
     * "2", and other values hide them. products_vertical also treats "0" and "2" as hiding the add
     * button.
     */
    String wishlistPrice = "";
    /**
     * Passed as the currency argument of the added-to-cart analytics event.
     */
    String currency = "";
    /**
     * Passed with every price to Utility.getDecimalFormateForCheckout. It stays 1 unless a
     * non-blank stored rate is found in the constructor.
     */
    double currencyRate = 1;
    /**
     * Localized strings from PostParseGet. They supply the suffix appended to discounts
     * (getStroff) and the texts of the connectivity and server-error snackbars.
     */
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * Shared by the three product layouts. Each binds it and then falls into the common tail that
     * sets image, name, prices and the row click.
     */
    Holder holder;

    /**
     * All settings are read here once, so preferences changed later take effect only in a new
     * adapter. The simple_list_item_1 layout given to super is not what rows show, because getView
     * inflates layoutResId itself.
     */
    public HorizontalListAdapter(Activity activity, int layoutResId, ArrayList<StoreProduct> storeProductList, boolean showBottomBanner, String layoutType) {

        super(activity, android.R.layout.simple_list_item_1, storeProductList);
        this.context = activity;
        this.storeProductList = storeProductList;
        this.showBottomBanner = showBottomBanner;
        this.layoutType = layoutType;
        cartItems = new ArrayList<>();
        this.layoutResId = layoutResId;
        this.activity = (MainActivity) context;
        // Besides user and language data, PostParseGet exposes the isNetError and isOtherError
        // flags that onLoadFinished checks after an add-to-cart request.
        postService = new PostParseGet(this.activity);
        dbService = new DBService();
        loginData = postService.getUserDataObj(this.activity);
        commonHelper = new CommonHelper();
        placeholderProduct = new StoreProduct();
        mGetLanguage = new GetLanguageData.GetLanguage();
        mGetLanguage = postService.getLangDataObj(this.activity);
        displayMetrics = this.activity.getResources().getDisplayMetrics();
        // Density in dpi rebuilt from the scale factor. For example, density 2.75 ×
        // DENSITY_DEFAULT 160 gives 440, and 3.0 × 160 gives 480, which equals DENSITY_XXHIGH.
        // getView resizes banners and the vertical product top layout only for these exact values.
        densityDpi = (int) (displayMetrics.density * DisplayMetrics.DENSITY_DEFAULT);
        Utility.debugger("app densiity...." + densityDpi);
        // Each setting lives in its own SharedPreferences file opened in MODE_PRIVATE. The values
        // read below are cached in fields and not read again on later binds.
        addButtonPrefs = this.activity.getSharedPreferences("SHARED_PREFRENCE_ADD_BUTTON", Context.MODE_PRIVATE);
        imageScalePrefs = this.activity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SCALE", Context.MODE_PRIVATE);
        imageSizePrefs = this.activity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", Context.MODE_PRIVATE);
        currencyRatePrefs = this.activity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
        // A non-blank stored rate is parsed with Double.parseDouble. A value that is not a number
        // throws NumberFormatException out of the constructor, and a blank one leaves the rate at
        // 1.
        if (!currencyRatePrefs.getString("", "").equalsIgnoreCase(""))
            currencyRate = Double.parseDouble(currencyRatePrefs.getString("", ""));
        imageScale = imageScalePrefs.getString(Tags.TAG_SHARED_IMAGE_SCALE, "");
        addButtonSetting = addButtonPrefs.getString(Tags.TAG_SHARED_ADD_BUTTON, "");
        wishlistPricePrefs = this.activity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", Context.MODE_PRIVATE);
        wishlistPrice = wishlistPricePrefs.getString(Tags.TAG_WISHLIST_PRICE, "");
        currencyPrefs = this.activity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
        currency = currencyPrefs.getString("", "");
        imageSize = imageSizePrefs.getString(Tags.TAG_SHARED_IMAGE_SIZE, "");
        isTablet = this.activity.getResources().getBoolean(R.bool.isTablet);

    }

    @Override
    public int getCount() {
        // The count comes from the list passed in. That same list has its inCart flags rewritten
        // when product rows are bound.
        return storeProductList.size();
    }

    /**
     * Dispatches on showBottomBanner first and then on layoutType. Each branch inflates its layout
     * only when convertView is null and otherwise reuses the holder stored as the view's tag. It
     * then applies scale type, sizes, image and a click listener. The three product layouts share
     * a common tail after their own branch that sets image, name, prices and the row click.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A bottom-banner adapter ignores layoutType. Its rows only show the image, with no click
        // listener and no scale setting applied.
        if (showBottomBanner) {
            if (convertView == null) {
                // Inflated without a parent, so the root's XML layout_ attributes are not turned
                // into layout params here. The other branches inflate with the parent and
                // attachToRoot false.
                RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, layoutResId, null);
                bottomHolder = new HolderBottom();
                bottomHolder.imageView = (ImageView) relativeLayout.findViewById(R.id.row_product_bottom_banner_imageview_main);
                relativeLayout.setTag(bottomHolder);
                convertView = relativeLayout;
            } else {
                RelativeLayout relativeLayout = (RelativeLayout) convertView;
                convertView = relativeLayout;
                bottomHolder = (HolderBottom) convertView.getTag();
            }
            // Picasso shows bg_placeholder until the download finishes. into() on a recycled
            // ImageView replaces the request made for its previous item, so a late image does not
            // land on the new row. Exceptions, for example Picasso rejecting an empty path, are
            // caught and only printed.
            try {
                Picasso.with(activity).load(storeProductList.get(position).getImgUrl())
                        .placeholder(R.drawable.bg_placeholder)
                        .into(bottomHolder.imageView);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Banner branches small, large, medium and medium_small only show an image and forward
            // clicks to performClick. They differ in their density-specific or fixed sizing.
            if (layoutType.equalsIgnoreCase("small")) {
                if (convertView == null) {
                    // Inflated against the parent but not attached, so the XML layout params are
                    // kept and the parent attaches the row itself.
                    convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
                    bannerHolder = new HolderBanner();
                    bannerHolder.imageView = (ImageView) convertView.findViewById(R.id.row_banner_imageview_main);


                    convertView.setTag(bannerHolder);
                } else {
                    bannerHolder = (HolderBanner) convertView.getTag();
                }
                // Only "0" picks FIT_CENTER; any other non-blank value such as "1" picks
                // CENTER_CROP, and blank keeps the scale type from the layout XML. Because
                // imageScale never changes, a recycled view already carries the same setting.
                if (imageScale != null && !imageScale.equalsIgnoreCase("")) {
                    if (imageScale.equalsIgnoreCase("0")) {
                        bannerHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        bannerHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                try {
                    Picasso.with(activity).load(storeProductList.get(position).getImgUrl())
                            .placeholder(R.drawable.bg_placeholder)
                            .into(bannerHolder.imageView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is replaced on every bind, so it captures this call's final
                // position. The item fields are read when the click happens, not when the row was
                // bound.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        performClick(position, storeProductList.get(position).getExternalURL(), storeProductList.get(position).getProduct_id()
                                , storeProductList.get(position).getCategoryId(), storeProductList.get(position).getSku());


                    }
                });
                ClickGuard.guard(convertView);
            } else if (layoutType.equalsIgnoreCase("large")) {
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
                    largeBannerHolder = new HolderBannerlarge();
                    largeBannerHolder.imageView = (ImageView) convertView.findViewById(R.id.row_banner_imageview_main);
                    largeBannerHolder.bannerLayout = (RelativeLayout) convertView.findViewById(R.id.row_banner_main);
                    convertView.setTag(largeBannerHolder);
                } else {
                    largeBannerHolder = (HolderBannerlarge) convertView.getTag();
                }

                // Only at exactly 440 dpi does the large banner get a fixed width (padding_370)
                // and image height (padding_261). Other densities, including 480, keep the XML
                // sizes. The new LayoutParams replace any rules the layout XML gave bannerLayout.
                if (densityDpi == 440) {
                    int width = (int) context.getResources().getDimension(R.dimen.padding_370);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    largeBannerHolder.bannerLayout.setLayoutParams(params);
                    largeBannerHolder.bannerLayout.requestLayout();

                    int height = (int) context.getResources().getDimension(R.dimen.padding_261);
                    // Changing height on the existing params object does not by itself trigger a
                    // new layout of the view, so requestLayout follows.
                    largeBannerHolder.imageView.getLayoutParams().height = height;
                    largeBannerHolder.imageView.requestLayout();
                }
                Utility.debugger("app mStringScaleType in adapter..." + imageScale);
                if (imageScale != null && !imageScale.equalsIgnoreCase("")) {
                    if (imageScale.equalsIgnoreCase("0")) {
                        largeBannerHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        largeBannerHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                try {
                    Picasso.with(activity).load(storeProductList.get(position).getImgUrl())
                            .placeholder(R.drawable.bg_placeholder)
                            .into(largeBannerHolder.imageView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        performClick(position, storeProductList.get(position).getExternalURL(), storeProductList.get(position).getProduct_id()
                                , storeProductList.get(position).getCategoryId(), storeProductList.get(position).getSku());


                    }
                });
                ClickGuard.guard(convertView);
            } else if (layoutType.equalsIgnoreCase("medium")) {
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
                    bannerHolder = new HolderBanner();
                    bannerHolder.imageView = (ImageView) convertView.findViewById(R.id.row_banner_imageview_main);

                    convertView.setTag(bannerHolder);
                } else {
                    bannerHolder = (HolderBanner) convertView.getTag();
                }
                // Same 440 dpi special case for medium banners, but here the image's own params
                // are edited in place: height padding_160 and width padding_370.
                if (densityDpi == 440) {
                    int height = (int) activity.getResources().getDimension(R.dimen.padding_160);
                    bannerHolder.imageView.getLayoutParams().height = height;
                    int width = (int) context.getResources().getDimension(R.dimen.padding_370);
                    bannerHolder.imageView.getLayoutParams().width = width;
                    bannerHolder.imageView.requestLayout();
                }
                if (imageScale != null && !imageScale.equalsIgnoreCase("")) {
                    if (imageScale.equalsIgnoreCase("0")) {
                        bannerHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        bannerHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                // Unlike the other banner branches, this load sets no placeholder drawable.
                try {
                    Picasso.with(activity).load(storeProductList.get(position).getImgUrl())
                            .into(bannerHolder.imageView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        performClick(position, storeProductList.get(position).getExternalURL(), storeProductList.get(position).getProduct_id()
                                , storeProductList.get(position).getCategoryId(), storeProductList.get(position).getSku());


                    }
                });
                ClickGuard.guard(convertView);
            } else if (layoutType.equalsIgnoreCase("medium_small")) {
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
                    bannerHolder = new HolderBanner();
                    bannerHolder.imageView = (ImageView) convertView.findViewById(R.id.row_banner_imageview_main);


                    convertView.setTag(bannerHolder);
                } else {
                    bannerHolder = (HolderBanner) convertView.getTag();
                }
                if (imageScale != null && !imageScale.equalsIgnoreCase("")) {
                    if (imageScale.equalsIgnoreCase("0")) {
                        bannerHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        bannerHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                try {
                    Picasso.with(activity).load(storeProductList.get(position).getImgUrl())
                            .placeholder(R.drawable.bg_placeholder)
                            .into(bannerHolder.imageView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // medium_small images get fresh params of width padding_140 by height padding_85,
                // centred horizontally. This happens on every bind and at every density and
                // replaces whatever the XML or a previous bind set.
                int width = (int) context.getResources().getDimension(R.dimen.padding_140);
                int height = (int) context.getResources().getDimension(R.dimen.padding_85);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerHolder.imageView.setLayoutParams(params);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        performClick(position, storeProductList.get(position).getExternalURL(), storeProductList.get(position).getProduct_id()
                                , storeProductList.get(position).getCategoryId(), storeProductList.get(position).getSku());


                    }
                });
                ClickGuard.guard(convertView);
            } else if (layoutType.equalsIgnoreCase("horizontal")) {
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
                    splitHolder = new HolderSplit();
                    splitHolder.imageView = (ImageView) convertView.findViewById(R.id.row_banner_imageview_one);
                    convertView.setTag(splitHolder);
                } else {
                    splitHolder = (HolderSplit) convertView.getTag();
                }
                // Split images map "0" to CENTER_INSIDE and other non-blank values to FIT_CENTER,
                // unlike banners, which use FIT_CENTER and CENTER_CROP.
                if (imageScale != null && !imageScale.equalsIgnoreCase("")) {
                    if (imageScale.equalsIgnoreCase("0")) {
                        splitHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else {
                        splitHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }
                try {
                    Picasso.with(activity).load(storeProductList.get(position).getImgUrl())
                            .placeholder(R.drawable.bg_placeholder)
                            .into(splitHolder.imageView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        performClick(position, storeProductList.get(position).getExternalURL(), storeProductList.get(position).getProduct_id()
                                , storeProductList.get(position).getCategoryId(), storeProductList.get(position).getSku());


                    }
                });
                ClickGuard.guard(convertView);
            } else if (layoutType.equalsIgnoreCase("vertical")) {
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
                    splitVerticalHolder = new HolderSplitVertical();
                    // Same binding as the horizontal split, reading the image from the vertical
                    // split layout's own id.
                    splitVerticalHolder.imageView = (ImageView) convertView.findViewById(R.id.row_vertical_banner_imageview_one);
                    convertView.setTag(splitVerticalHolder);
                } else {
                    splitVerticalHolder = (HolderSplitVertical) convertView.getTag();
                }
                if (imageScale != null && !imageScale.equalsIgnoreCase("")) {
                    if (imageScale.equalsIgnoreCase("0")) {
                        splitVerticalHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else {
                        splitVerticalHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }
                try {
                    Picasso.with(activity).load(storeProductList.get(position).getImgUrl())
                            .placeholder(R.drawable.bg_placeholder)
                            .into(splitVerticalHolder.imageView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        performClick(position, storeProductList.get(position).getExternalURL(), storeProductList.get(position).getProduct_id()
                                , storeProductList.get(position).getCategoryId(), storeProductList.get(position).getSku());


                    }
                });
                ClickGuard.guard(convertView);
            } else if (layoutType.equalsIgnoreCase("singleproduct")) {
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
                    // singleproduct rows use HolderVertical: image, name and three price texts,
                    // with no add button and no discount layout.
                    verticalHolder = new HolderVertical();
                    verticalHolder.imageView = (ImageView) convertView.findViewById(R.id.row_product_imageview_main);
                    verticalHolder.nameText = (TextView) convertView.findViewById(R.id.row_product_textview_name);
                    verticalHolder.discountText = (TextView) convertView.findViewById(R.id.row_product_textview_item_price);
                    verticalHolder.priceText = (TextView) convertView.findViewById(R.id.row_product_textview_item_price_main);
                    verticalHolder.oldPriceText = (TextView) convertView.findViewById(R.id.row_product_textview_item_main);
                    convertView.setTag(verticalHolder);
                } else {
                    verticalHolder = (HolderVertical) convertView.getTag();
                }
                if (imageScale != null && !imageScale.equalsIgnoreCase("")) {
                    if (imageScale.equalsIgnoreCase("0")) {
                        verticalHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        verticalHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                // "1" hides the name and every other case shows it, so a recycled row always gets
                // its name visibility reset here.
                if (imageSize != null && !imageSize.equalsIgnoreCase("")) {
                    if (imageSize.equalsIgnoreCase("1")) {
                        verticalHolder.nameText.setVisibility(View.GONE);
                    } else {
                        verticalHolder.nameText.setVisibility(View.VISIBLE);
                    }
                } else {
                    verticalHolder.nameText.setVisibility(View.VISIBLE);
                }
                try {
                    Picasso.with(activity).load(storeProductList.get(position).getImgUrl())
                            .placeholder(R.drawable.bg_placeholder)
                            .into(verticalHolder.imageView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                verticalHolder.nameText.setText(storeProductList.get(position).getName());
                // Prices show for "1". With discount "15", special price "85" and price 100, the
                // discount text reads 15.0 followed by getStroff, because Double.valueOf prints a
                // trailing .0. The price shows 85 and the old price 100 struck through, both
                // formatted with currencyRate and the pattern ##,###,##0.##. A discount of "" or
                // exactly "0" shows only the list price; a null discount leaves the three views
                // untouched.
                if (wishlistPrice.equalsIgnoreCase("1")) {

                    if (storeProductList.get(position).getDiscount() != null) {
                        // Only the exact strings "" and "0" count as no discount, so "0.0" takes
                        // the discount path. A non-numeric discount or special price throws
                        // NumberFormatException out of getView, since nothing here catches it.
                        if (!storeProductList.get(position).getDiscount().equalsIgnoreCase("") && !storeProductList.get(position).getDiscount().equalsIgnoreCase("0")) {
                            if (storeProductList.get(position).getSpecialprice() != null && !storeProductList.get(position).getSpecialprice().equalsIgnoreCase("")) {
                                verticalHolder.discountText.setVisibility(View.VISIBLE);
                                verticalHolder.oldPriceText.setVisibility(View.VISIBLE);
                                verticalHolder.discountText.setText(Double.valueOf(storeProductList.get(position).getDiscount()) + mGetLanguage.getStroff());
                                verticalHolder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, Double.parseDouble(storeProductList.get(position).getSpecialprice()), currencyRate, "##,###,##0.##"));
                                verticalHolder.oldPriceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));
                                // The strike-through flag is OR-ed into the existing paint flags,
                                // so other flags already on the TextView are kept.
                                verticalHolder.oldPriceText.setPaintFlags(verticalHolder.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                // A discount without a special price falls back to the list price
                                // and hides the discount and struck-out texts.
                                verticalHolder.discountText.setVisibility(View.GONE);
                                verticalHolder.oldPriceText.setVisibility(View.GONE);
                                verticalHolder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));
                            }
                        } else {

                            verticalHolder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));

                            verticalHolder.discountText.setVisibility(View.GONE);
                            verticalHolder.oldPriceText.setVisibility(View.GONE);
                        }
                    }
                } else if (wishlistPrice.equalsIgnoreCase("3")) {
                    // With wishlistPrice "3", a missing login is treated like an active user.
                    if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null
                            && loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {

                        // For is_active "2" all three price texts are hidden. Every other status
                        // goes through the same discount logic as the "1" branch.
                        verticalHolder.discountText.setVisibility(View.GONE);
                        verticalHolder.priceText.setVisibility(View.GONE);
                        verticalHolder.oldPriceText.setVisibility(View.GONE);
                    } else {
                        if (storeProductList.get(position).getDiscount() != null) {
                            if (!storeProductList.get(position).getDiscount().equalsIgnoreCase("") && !storeProductList.get(position).getDiscount().equalsIgnoreCase("0")) {
                                if (storeProductList.get(position).getSpecialprice() != null && !storeProductList.get(position).getSpecialprice().equalsIgnoreCase("")) {
                                    verticalHolder.discountText.setVisibility(View.VISIBLE);
                                    verticalHolder.oldPriceText.setVisibility(View.VISIBLE);
                                    verticalHolder.discountText.setText(Double.valueOf(storeProductList.get(position).getDiscount()) + mGetLanguage.getStroff());
                                    verticalHolder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, Double.parseDouble(storeProductList.get(position).getSpecialprice()), currencyRate, "##,###,##0.##"));
                                    verticalHolder.oldPriceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));
                                    verticalHolder.oldPriceText.setPaintFlags(verticalHolder.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    verticalHolder.discountText.setVisibility(View.GONE);
                                    verticalHolder.oldPriceText.setVisibility(View.GONE);
                                    verticalHolder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));
                                }
                            } else {

                                verticalHolder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));

                                verticalHolder.discountText.setVisibility(View.GONE);
                                verticalHolder.oldPriceText.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Any wishlistPrice other than "1" or "3", including blank, hides all price
                    // texts on single-product rows.
                    verticalHolder.discountText.setVisibility(View.GONE);
                    verticalHolder.priceText.setVisibility(View.GONE);
                    verticalHolder.oldPriceText.setVisibility(View.GONE);
                }
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        performClick(position, storeProductList.get(position).getExternalURL(), storeProductList.get(position).getProduct_id()
                                , storeProductList.get(position).getCategoryId(), storeProductList.get(position).getSku());


                    }
                });
                ClickGuard.guard(convertView);
            } else {
                // The three product layouts bind the shared Holder. Each branch sets its sizes and
                // scale type, and control then falls through to the common tail that follows this
                // if chain.
                if (layoutType.equalsIgnoreCase("products_horizontal_recently")) {
                    if (convertView == null) {
                        convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
                        holder = new Holder();
                        holder.imageView = (ImageView) convertView.findViewById(R.id.row_product_imageview_main);
                        holder.nameText = (TextView) convertView.findViewById(R.id.row_product_textview_name);
                        holder.discountText = (TextView) convertView.findViewById(R.id.row_product_textview_item_price);
                        holder.priceText = (TextView) convertView.findViewById(R.id.row_product_textview_item_price_main);
                        holder.oldPriceText = (TextView) convertView.findViewById(R.id.row_product_textview_item_main);
                        holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.row_product_relative_main);
                        holder.discountLayout = (RelativeLayout) convertView.findViewById(R.id.row_product_linear_discount);

                        convertView.setTag(holder);
                    } else {
                        holder = (Holder) convertView.getTag();
                    }
                    int width, height, widthMain;

                    // Dimension sets depend on imageSize and device. "1" hides the name and uses
                    // padding_130 × padding_140 with a padding_140 row on phones, or padding_160 ×
                    // padding_170 with a padding_150 row on tablets. Other non-blank values use
                    // the row_product dimensions on both. Blank uses padding_100 × padding_120
                    // with a padding_120 row on phones, or padding_120 × padding_140 with a
                    // padding_150 row on tablets.
                    if (imageSize != null && !imageSize.equalsIgnoreCase("")) {
                        if (imageSize.equalsIgnoreCase("1")) {
                            if (!isTablet) {
                                holder.nameText.setVisibility(View.GONE);
                                width = (int) context.getResources().getDimension(R.dimen.padding_130);
                                height = (int) context.getResources().getDimension(R.dimen.padding_140);
                                widthMain = (int) context.getResources().getDimension(R.dimen.padding_140);
                            } else {
                                holder.nameText.setVisibility(View.GONE);
                                width = (int) context.getResources().getDimension(R.dimen.padding_160);
                                height = (int) context.getResources().getDimension(R.dimen.padding_170);
                                widthMain = (int) context.getResources().getDimension(R.dimen.padding_150);
                            }
                        } else {
                            if (!isTablet) {
                                holder.nameText.setVisibility(View.VISIBLE);
                                width = (int) context.getResources().getDimension(R.dimen.row_product_imageview);
                                height = (int) context.getResources().getDimension(R.dimen.row_product_view);
                                widthMain = (int) context.getResources().getDimension(R.dimen.row_product_view);
                            } else {
                                holder.nameText.setVisibility(View.VISIBLE);
                                width = (int) context.getResources().getDimension(R.dimen.row_product_imageview);
                                height = (int) context.getResources().getDimension(R.dimen.row_product_view);

                                widthMain = (int) context.getResources().getDimension(R.dimen.row_product_view);
                            }
                        }
                    } else {
                        if (!isTablet) {
                            holder.nameText.setVisibility(View.VISIBLE);
                            width = (int) context.getResources().getDimension(R.dimen.padding_100);
                            height = (int) context.getResources().getDimension(R.dimen.padding_120);
                            widthMain = (int) context.getResources().getDimension(R.dimen.padding_120);
                        } else {
                            holder.nameText.setVisibility(View.VISIBLE);
                            width = (int) context.getResources().getDimension(R.dimen.padding_120);
                            height = (int) context.getResources().getDimension(R.dimen.padding_140);
                            widthMain = (int) context.getResources().getDimension(R.dimen.padding_150);
                        }
                    }
                    // The recently-viewed branch starts its image load here, and only when
                    // imageScale is non-blank. The common tail loads the same url again into the
                    // same ImageView, and Picasso's into() supersedes the earlier request for that
                    // target.
                    if (imageScale != null && !imageScale.equalsIgnoreCase("")) {
                        if (imageScale.equalsIgnoreCase("0")) {
                            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            try {
                                Picasso.with(activity).load(storeProductList.get(position).getImgUrl())
                                        .placeholder(R.drawable.bg_placeholder)
                                        .into(holder.imageView);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            try {
                                Picasso.with(activity).load(storeProductList.get(position).getImgUrl())
                                        .placeholder(R.drawable.bg_placeholder)
                                        .centerCrop()
                                        .into(holder.imageView);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // mainLayout gets widthMain with a wrapped height, and the image gets width ×
                    // height. Both are new params, so rules from XML on these views are dropped.
                    // The centring rule is added after the params object is attached; the view
                    // keeps that same object, so the rule is read at its next layout pass.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    holder.mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(widthMain, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    holder.imageView.setLayoutParams(params);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else if (layoutType.equalsIgnoreCase("products_horizontal")) {
                    if (convertView == null) {
                        convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
                        holder = new Holder();
                        holder.imageView = (ImageView) convertView.findViewById(R.id.row_product_imageview_main);
                        holder.nameText = (TextView) convertView.findViewById(R.id.row_product_textview_name);
                        holder.discountText = (TextView) convertView.findViewById(R.id.row_product_textview_item_price);
                        holder.priceText = (TextView) convertView.findViewById(R.id.row_product_textview_item_price_main);
                        holder.oldPriceText = (TextView) convertView.findViewById(R.id.row_product_textview_item_main);
                        holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.row_product_relative_main);
                        holder.discountLayout = (RelativeLayout) convertView.findViewById(R.id.row_product_linear_discount);

                        convertView.setTag(holder);
                    } else {
                        holder = (Holder) convertView.getTag();
                    }
                    // Unlike the recently-viewed branch, the image here is loaded whatever
                    // imageScale is, and the scale type follows the same "0" versus other mapping.
                    if (imageScale != null && !imageScale.equalsIgnoreCase("")) {
                        if (imageScale.equalsIgnoreCase("0")) {
                            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else {
                            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    }

                    int width, height, widthMain;

                    if (imageSize != null && !imageSize.equalsIgnoreCase("")) {
                        if (imageSize.equalsIgnoreCase("1")) {
                            if (!isTablet) {
                                holder.nameText.setVisibility(View.GONE);
                                width = (int) context.getResources().getDimension(R.dimen.padding_130);
                                height = (int) context.getResources().getDimension(R.dimen.padding_140);
                                widthMain = (int) context.getResources().getDimension(R.dimen.padding_140);
                            } else {
                                holder.nameText.setVisibility(View.GONE);
                                width = (int) context.getResources().getDimension(R.dimen.padding_160);
                                height = (int) context.getResources().getDimension(R.dimen.padding_170);
                                widthMain = (int) context.getResources().getDimension(R.dimen.padding_150);
                            }
                        } else {
                            if (!isTablet) {
                                holder.nameText.setVisibility(View.VISIBLE);
                                width = (int) context.getResources().getDimension(R.dimen.row_product_imageview);
                                height = (int) context.getResources().getDimension(R.dimen.row_product_view);
                                widthMain = (int) context.getResources().getDimension(R.dimen.row_product_view);
                            } else {
                                holder.nameText.setVisibility(View.VISIBLE);
                                width = (int) context.getResources().getDimension(R.dimen.row_product_imageview);
                                height = (int) context.getResources().getDimension(R.dimen.row_product_view);

                                widthMain = (int) context.getResources().getDimension(R.dimen.row_product_view);
                            }
                        }
                    } else {
                        if (!isTablet) {
                            holder.nameText.setVisibility(View.VISIBLE);
                            width = (int) context.getResources().getDimension(R.dimen.padding_100);
                            height = (int) context.getResources().getDimension(R.dimen.padding_120);
                            widthMain = (int) context.getResources().getDimension(R.dimen.padding_120);
                        } else {
                            holder.nameText.setVisibility(View.VISIBLE);
                            width = (int) context.getResources().getDimension(R.dimen.padding_120);
                            height = (int) context.getResources().getDimension(R.dimen.padding_140);
                            widthMain = (int) context.getResources().getDimension(R.dimen.padding_150);
                        }
                    }
                    // Loaded here and again in the common tail when the url is non-empty. The
                    // debug lines log the url and any exception text.
                    try {
                        Utility.debugger("app image horizontal in try....." + storeProductList.get(position).getImgUrl());
                        Picasso.with(activity).load(storeProductList.get(position).getImgUrl())
                                .placeholder(R.drawable.bg_placeholder)
                                .into(holder.imageView);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.debugger("app image horizontal in catch....." + e.toString());
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    holder.mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(widthMain, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    holder.imageView.setLayoutParams(params);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else if (layoutType.equalsIgnoreCase("products_vertical")) {
                    if (convertView == null) {
                        // products_vertical is the only product layout with an add button and a
                        // top layout, and its mainLayout comes from a different view id. Nothing
                        // in this branch gives mainLayout or the image new sizes.
                        convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
                        holder = new Holder();
                        holder.imageView = (ImageView) convertView.findViewById(R.id.row_product_imageview_main);
                        holder.nameText = (TextView) convertView.findViewById(R.id.row_product_textview_name);
                        holder.discountText = (TextView) convertView.findViewById(R.id.row_product_textview_item_price);
                        holder.priceText = (TextView) convertView.findViewById(R.id.row_product_textview_item_price_main);
                        holder.oldPriceText = (TextView) convertView.findViewById(R.id.row_product_textview_item_main);
                        holder.addCartText = (TextView) convertView.findViewById(R.id.row_product_textview_add_cart);
                        holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.row_product_relative_main_vertical);
                        holder.discountLayout = (RelativeLayout) convertView.findViewById(R.id.row_product_linear_discount);
                        holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.row_product_relative_top);
                        convertView.setTag(holder);
                    } else {
                        holder = (Holder) convertView.getTag();
                    }
                        holder.nameText.setVisibility(View.VISIBLE);
                        // The add button's tag is set on every bind, so it holds the product at
                        // the current position. The click handler still copies fields from that
                        // position.
                        holder.addCartText.setTag(storeProductList.get(position));

                        // At 480 dpi (DENSITY_XXHIGH, for example density 3.0) the top layout
                        // width becomes padding_350, and at 440 dpi new_theme_width_vertical_view.
                        // Other densities keep the XML width.
                        if (densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
                            int width = (int) context.getResources().getDimension(R.dimen.padding_350);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            holder.topLayout.setLayoutParams(params);
                        } else if (densityDpi == 440) {
                            int width = (int) context.getResources().getDimension(R.dimen.new_theme_width_vertical_view);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            holder.topLayout.setLayoutParams(params);
                        }

                        // First pass over the add button: "1" shows it and anything else hides it.
                        // The wishlistPrice checks below may hide it again.
                        if (!addButtonSetting.equalsIgnoreCase("")) {
                            if (addButtonSetting.equalsIgnoreCase("1")) {
                                holder.addCartText.setVisibility(View.VISIBLE);
                            } else {
                                holder.addCartText.setVisibility(View.GONE);
                            }
                        } else {
                            holder.addCartText.setVisibility(View.GONE);
                        }
                        // For "0" or "2", prices and the add button are hidden here, and the
                        // common tail hides the prices as well, since neither value is "1" or "3".
                        // For "3", only a user with is_active "2" loses them. For "1", the
                        // add-button rule above is applied again, which gives the same result.
                        if (wishlistPrice.equalsIgnoreCase("0") || wishlistPrice.equalsIgnoreCase("2")) {

                            holder.discountText.setVisibility(View.GONE);
                            holder.priceText.setVisibility(View.GONE);
                            holder.oldPriceText.setVisibility(View.GONE);
                            holder.addCartText.setVisibility(View.GONE);
                        } else if (wishlistPrice.equalsIgnoreCase("3")) {
                            if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                                if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {

                                    holder.discountText.setVisibility(View.GONE);
                                    holder.priceText.setVisibility(View.GONE);
                                    holder.oldPriceText.setVisibility(View.GONE);
                                    holder.addCartText.setVisibility(View.GONE);
                                }
                            }

                        } else if (wishlistPrice.equalsIgnoreCase("1")) {
                            if (!addButtonSetting.equalsIgnoreCase("")) {
                                if (addButtonSetting.equalsIgnoreCase("1")) {
                                    holder.addCartText.setVisibility(View.VISIBLE);
                                } else {
                                    holder.addCartText.setVisibility(View.GONE);
                                }
                            } else {
                                holder.addCartText.setVisibility(View.GONE);
                            }
                        }
                        if (imageScale != null && !imageScale.equalsIgnoreCase("")) {
                            if (imageScale.equalsIgnoreCase("0")) {
                                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            } else {
                                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        }

                        // Mark every product whose sku is already in the local cart
                        ArrayList<String> productSkuList = dbService.getAllCartProductSku(activity, Tags.SUPPLIER_ID);
                        // Every item's flag is rewritten, not just this position's. A flag set
                        // elsewhere, such as by a click, is replaced by the cart table's state at
                        // the next bind of any vertical row.
                        for (int i = 0; i < storeProductList.size(); i++) {
                            if (productSkuList.contains(storeProductList.get(i).getSku())) {
                                storeProductList.get(i).setInCart(true);
                            } else {
                                storeProductList.get(i).setInCart(false);
                            }
                        }
                        // In-cart items get a filled blue button with white text, and others a
                        // transparent outline with blue text. Both cases are set on every bind, so
                        // a recycled button never keeps the other style.
                        if (storeProductList.get(position).isInCart()) {
                            holder.addCartText.setTextColor(Color.WHITE);
                            holder.addCartText.setBackground(activity.getResources().getDrawable(R.drawable.shape_blue_filled));
                        } else {
                            holder.addCartText.setTextColor(activity.getResources().getColor(R.color.blue_color));
                            holder.addCartText.setBackground(activity.getResources().getDrawable(R.drawable.shape_blue_transparent));
                        }
                        holder.addCartText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Without a connection only the snackbar is shown; no request or
                                // navigation happens.
                                if (!commonHelper.check_Internet(activity)) {
                                    Snackbar.with(activity)
                                            .text(mGetLanguage.getCheckinternet())
                                            .show(activity);
                                } else {
                                    // Only products whose home type is "simple" are added straight
                                    // from the list. Any other type opens product details with its
                                    // sku and id instead.
                                    if (storeProductList.get(position).getHomeType().equalsIgnoreCase("simple")) {
                                        if (storeProductList.get(position).isInCart()) {
                                            // An item already marked in cart opens the cart screen
                                            // instead of sending the product again.
                                            FragmentCart fragmentCart = new FragmentCart();
                                            activity.addFragment(fragmentCart, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentCart.getClass().getName());
                                        } else {

                                            // The tag is the StoreProduct attached at the latest
                                            // bind of this row. The fields below are copied over
                                            // from the item at the current position, so the
                                            // request describes the clicked row. The same tagged
                                            // object is also marked in cart before the server
                                            // answers.
                                            final StoreProduct storeProductAddCart = (StoreProduct) view.getTag();

                                            ((StoreProduct) view.getTag()).setInCart(true);
                                            // These copies make the tagged object carry the
                                            // clicked row's data for the request and for the local
                                            // cart row written after success. The product id is
                                            // also stored through setMagentoId.
                                            storeProductAddCart.setImgUrl(storeProductList.get(position).getImgUrl());
                                            storeProductAddCart.setAvailable_stock(storeProductList.get(position).getAvailable_stock());
                                            storeProductAddCart.setProductDetailType(storeProductList.get(position).getProductDetailType());
                                            storeProductAddCart.setStringPickupOnly(storeProductList.get(position).getStringPickupOnly());
                                            storeProductAddCart.setMinimum_qty(storeProductList.get(position).getMinimum_qty());
                                            storeProductAddCart.setMaximum_qty(storeProductList.get(position).getMaximum_qty());
                                            storeProductAddCart.setSpecialprice(storeProductList.get(position).getSpecialprice());
                                            storeProductAddCart.setSku(storeProductList.get(position).getSku());
                                            storeProductAddCart.setStringPickup_COD(storeProductList.get(position).getStringPickup_COD());
                                            storeProductAddCart.setProduct_id(storeProductList.get(position).getProduct_id());
                                            storeProductAddCart.setProductHomeType(storeProductList.get(position).getProductHomeType());
                                            storeProductAddCart.setName(storeProductList.get(position).getName());
                                            storeProductAddCart.setMagentoId(storeProductList.get(position).getProduct_id());
                                            storeProductAddCart.setTypeId(storeProductList.get(position).getTypeId());
                                            storeProductAddCart.setInCart(true);
                                            // The unique id comes from the logged-in user.
                                            // loginData, its data and its user are dereferenced
                                            // here without a null check, so this path expects a
                                            // login.
                                            storeProductAddCart.setUniqueId(loginData.getData().getUser().getQes_app_user_id());


                                            // Cleared first so the request carries exactly one
                                            // product. The list must be filled before
                                            // restartLoader, because AddCartData copies it when
                                            // onCreateLoader builds the task.
                                            cartItems.clear();
                                            cartItems.add(storeProductAddCart);

                                            // restartLoader discards any existing loader with id 0
                                            // and builds a new one through onCreateLoader. Each
                                            // click therefore sends a fresh request even though
                                            // every request uses the same id.
                                            activity.getLoaderManager().restartLoader(0, null,
                                                    new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                                                        @Override
                                                        public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                                                            // The args bundle is null here, because
                                                            // restartLoader was called with null.
                                                            AddCartData addCart = new AddCartData(activity, args);
                                                            return new LoaderTaskAndroid<>(activity, addCart);

                                                        }

                                                        @Override
                                                        public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                                                            try {
                                                                // The loader is destroyed before the result is
                                                                // handled, so this callback handles each request
                                                                // once and the next click starts from a new loader.
                                                                activity.getLoaderManager().destroyLoader(0);
                                                                // Errors are checked in order: the network flag,
                                                                // then the other-error flag on postService, then the
                                                                // reply itself. With no reply or no status no
                                                                // message is shown, but the list is still rebound.
                                                                if (postService.isNetError) {
                                                                    Snackbar.with(activity)
                                                                            .text(mGetLanguage.getCheckinternet())
                                                                            .show(activity);
                                                                } else if (postService.isOtherError) {
                                                                    Snackbar.with(activity)
                                                                            .text(mGetLanguage.getNotabletocommunicatewithserver())
                                                                            .show(activity);
                                                                } else if (cartResponse != null && cartResponse.getStatus() != null) {
                                                                    // Status "1" means the server accepted the item. An
                                                                    // analytics event with the list price from getPrice
                                                                    // is logged, the item is saved to the local cart,
                                                                    // the badge count is refreshed and the server
                                                                    // message is shown. Any other status only shows the
                                                                    // server message.
                                                                    if (cartResponse.getStatus().equalsIgnoreCase("1")) {
                                                                        commonHelper.logAddedToCartEvent(activity, storeProductList.get(position).getSku(),
                                                                                "Product", currency, storeProductList.get(position).getPrice());

                                                                        DBService dbServiceTemp = new DBService();
                                                                        // The saved object is storeProductAddCart, the
                                                                        // tagged item with the copied fields, keyed to the
                                                                        // same user id the request used. Writing it to the
                                                                        // table is what makes later binds mark this sku as
                                                                        // in cart.
                                                                        dbServiceTemp.addOrUpdateSingleItemToCartHomeScreen(activity, storeProductAddCart, loginData.getData().getUser().getQes_app_user_id());
                                                                        // The count is read back from the table after the
                                                                        // insert, so the badge shows the stored total rather
                                                                        // than a local increment.
                                                                        cartCount = dbServiceTemp.getTotalCartCount(activity, Tags.SUPPLIER_ID, loginData.getData().getUser().getQes_app_user_id());

                                                                        activity.updateCartCount(cartCount);

                                                                        Snackbar.with(activity)
                                                                                .text(cartResponse.getMsg())
                                                                                .show(activity);

                                                                        // Sends an implicit broadcast with action
                                                                        // "verticalview" after a successful add; this class
                                                                        // registers no receiver for it.
                                                                        Intent in = new Intent();
                                                                        in.setAction("verticalview");
                                                                        activity.sendBroadcast(in);

                                                                    } else {
                                                                        Snackbar.with(activity)
                                                                                .text(cartResponse.getMsg())
                                                                                .show(activity);
                                                                    }
                                                                }
                                                                // Rebinding re-reads the in-cart flags from the local cart table.
                                                                notifyDataSetChanged();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                        }

                                                        @Override
                                                        public void onLoaderReset(Loader<TaskExecutor> loader) {

                                                        }
                                                    });

                                        }
                                        // This rebind runs right after the request starts, before
                                        // the server answers. Each vertical bind rewrites inCart
                                        // from the local cart table, so the button shows the
                                        // table's state until onLoadFinished rebinds again.
                                        notifyDataSetChanged();
                                    } else {
                                        // Same arguments performClick uses for product details:
                                        // sku, product id, isFromOrder true and isForSearchHide
                                        // false.
                                        FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
                                        Bundle bundle = new Bundle();
                                        bundle.putString(Tags.Sku_id, storeProductList.get(position).getSku());
                                        bundle.putString(Tags.Product_id, storeProductList.get(position).getProduct_id());
                                        bundle.putBoolean(Tags.isFromOrder, true);
                                        bundle.putBoolean(Tags.isForSearchHide, false);
                                        fragmentProductDetails.setArguments(bundle);
                                        activity.addFragment(fragmentProductDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
                                    }


                                }
                            }
                        });
                        ClickGuard.guard(holder.addCartText);
                }
                getCurrentPosition();


                // Runs for all three product layouts. The load is skipped for an empty url,
                // because Picasso's load rejects an empty path. A null url would throw on
                // equalsIgnoreCase.
                if (!storeProductList.get(position).getImgUrl().equalsIgnoreCase("")) {
                    try {
                        Picasso.with(activity).load(storeProductList.get(position).getImgUrl())
                                .placeholder(R.drawable.bg_placeholder)
                                .into(holder.imageView);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A null name, an empty one or the literal text "null" hides the name view.
                // Otherwise the text is set without touching visibility, which the branch above
                // already chose from imageSize.
                if (storeProductList.get(position).getName() != null) {
                    if (!storeProductList.get(position).getName().equalsIgnoreCase("")
                            &&
                            !storeProductList.get(position).getName().equalsIgnoreCase("null")
                            ) {
                        holder.nameText.setText(storeProductList.get(position).getName());
                    } else {
                        holder.nameText.setVisibility(View.GONE);
                    }
                } else {
                    holder.nameText.setVisibility(View.GONE);
                }

                // For "1" the discount is formatted with DecimalFormat("##.##"), so "15" or "15.0"
                // shows as 15 and "12.5" as 12.5, using the default locale's decimal separator.
                // The "3" branch below instead appends the raw Double.valueOf, which prints 15.0.
                if (wishlistPrice.equalsIgnoreCase("1")) {

                    if (storeProductList.get(position).getDiscount() != null) {
                        if (!storeProductList.get(position).getDiscount().equalsIgnoreCase("") && !storeProductList.get(position).getDiscount().equalsIgnoreCase("0")) {
                            if (storeProductList.get(position).getSpecialprice() != null && !storeProductList.get(position).getSpecialprice().equalsIgnoreCase("")) {
                                holder.discountLayout.setVisibility(View.VISIBLE);
                                holder.discountText.setVisibility(View.VISIBLE);
                                DecimalFormat decim = new DecimalFormat("##.##");
                                String discountAmout = decim.format(Double.valueOf(storeProductList.get(position).getDiscount()));
                                holder.discountText.setText(discountAmout + mGetLanguage.getStroff());
                                // Setting priceText's own params again adds no rule and only
                                // requests a fresh layout pass. The other price cases add
                                // CENTER_VERTICAL first.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
                                holder.priceText.setLayoutParams(layoutParams);
                                holder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, Double.parseDouble(storeProductList.get(position).getSpecialprice()), currencyRate, "##,###,##0.##"));
                                holder.oldPriceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));
                                holder.oldPriceText.setPaintFlags(holder.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
                                // With no special price, the discount area becomes INVISIBLE,
                                // which keeps its space, and the price is centred vertically in
                                // its parent.
                                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                                holder.priceText.setLayoutParams(layoutParams);
                                holder.discountLayout.setVisibility(View.INVISIBLE);
                                holder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));
                            }
                        } else {
                            holder.discountLayout.setVisibility(View.INVISIBLE);
                            holder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                            holder.priceText.setLayoutParams(layoutParams);
                        }
                    } else {
                        // A null discount shows the list price centred, the same as the
                        // no-discount case.
                        holder.discountLayout.setVisibility(View.INVISIBLE);
                        holder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        holder.priceText.setLayoutParams(layoutParams);

                    }
                } else if (wishlistPrice.equalsIgnoreCase("3")) {
                    // With wishlistPrice "3", a missing login is treated like an active user.
                    if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null
                            && loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {

                        // For is_active "2" the three price texts are hidden, while discountLayout
                        // keeps whatever visibility it already had.
                        holder.discountText.setVisibility(View.GONE);
                        holder.priceText.setVisibility(View.GONE);
                        holder.oldPriceText.setVisibility(View.GONE);
                    } else {
                        if (storeProductList.get(position).getDiscount() != null) {
                            if (!storeProductList.get(position).getDiscount().equalsIgnoreCase("") && !storeProductList.get(position).getDiscount().equalsIgnoreCase("0")) {
                                if (storeProductList.get(position).getSpecialprice() != null && !storeProductList.get(position).getSpecialprice().equalsIgnoreCase("")) {
                                    holder.discountLayout.setVisibility(View.VISIBLE);
                                    holder.discountText.setVisibility(View.VISIBLE);
                                    // Here the discount text is the double followed by getStroff,
                                    // so "15" shows as 15.0, unlike the "##.##" format used for
                                    // "1".
                                    holder.discountText.setText(Double.valueOf(storeProductList.get(position).getDiscount()) + mGetLanguage.getStroff());
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
                                    holder.priceText.setLayoutParams(layoutParams);
                                    holder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, Double.parseDouble(storeProductList.get(position).getSpecialprice()), currencyRate, "##,###,##0.##"));
                                    holder.oldPriceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));
                                    holder.oldPriceText.setPaintFlags(holder.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
                                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                                    holder.priceText.setLayoutParams(layoutParams);
                                    holder.discountLayout.setVisibility(View.INVISIBLE);
                                    holder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));
                                }
                            } else {
                                holder.discountLayout.setVisibility(View.INVISIBLE);
                                holder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
                                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                                holder.priceText.setLayoutParams(layoutParams);
                            }
                        } else {
                            holder.discountLayout.setVisibility(View.INVISIBLE);
                            holder.priceText.setText(Utility.getDecimalFormateForCheckout(activity, storeProductList.get(position).getPrice(), currencyRate, "##,###,##0.##"));
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                            holder.priceText.setLayoutParams(layoutParams);
                        }
                    }
                } else {
                    // Any other wishlistPrice hides discountLayout with GONE, removing its space,
                    // together with both price texts.
                    holder.discountLayout.setVisibility(View.GONE);
                    holder.priceText.setVisibility(View.GONE);
                    holder.oldPriceText.setVisibility(View.GONE);
                }
                // The whole product row forwards to performClick. On vertical rows the add button
                // has its own listener set above.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        performClick(position, storeProductList.get(position).getExternalURL(), storeProductList.get(position).getProduct_id()
                                , storeProductList.get(position).getCategoryId(), storeProductList.get(position).getSku());


                    }
                });
                ClickGuard.guard(convertView);
            }
        }
        // Each branch returns the view it inflated or reused, with its tag holding that branch's
        // holder.
        return convertView;
    }

    /**
     * Opens the external url, the product details or the category listing for a clicked item.
     */
    public void performClick(int position, String externalUrl, String product_id, String categoryId, String sku) {
        // At least one of product_id and categoryId must be non-empty, otherwise the click does
        // nothing. Both must be non-null, since equalsIgnoreCase is called on each of them.
        if (!product_id.equalsIgnoreCase("") || !categoryId.equalsIgnoreCase("")) {
            // A non-empty externalUrl takes precedence over the ids, so an item with a product id
            // and a url still opens the web view. A null or empty url leads to the same choice:
            // product details when the product id is non-empty, else the category listing.
            if (externalUrl != null) {
                if (!externalUrl.equalsIgnoreCase("")) {
                    FragmentWebviewGeneral fragmentWebviewGeneral = new FragmentWebviewGeneral();
                    Bundle b1 = new Bundle();
                    b1.putString(Tags.URL_GENERAL, externalUrl);
                    fragmentWebviewGeneral.setArguments(b1);
                    activity.addFragment(fragmentWebviewGeneral, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentWebviewGeneral.getClass().getName());
                } else {
                    if (!product_id.equalsIgnoreCase("")) {
                        FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
                        Bundle bundle = new Bundle();
                        bundle.putString(Tags.Sku_id, sku);
                        bundle.putString(Tags.Product_id, product_id);
                        bundle.putBoolean(Tags.isFromOrder, true);
                        bundle.putBoolean(Tags.isForSearchHide, false);
                        fragmentProductDetails.setArguments(bundle);
                        activity.addFragment(fragmentProductDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
                    } else {
                        // Reached only when product_id is empty, which under the first check means
                        // categoryId is non-empty. For categoryId "12", the listing opens with
                        // CATEGORY_KEY "12" and an empty product name and key.
                        FragmentProductListing fragmentProductListing = new FragmentProductListing();
                        Bundle b = new Bundle();
                        b.putString(Tags.PRODUCT_NAME, "");
                        b.putString(Tags.PRODUCT_KEY, "");
                        b.putString(Tags.CATEGORY_KEY, categoryId);
                        b.putBoolean("FROM_SEARCH", false);
                        b.putBoolean(Tags.isForSearchHide, false);
                        fragmentProductListing.setArguments(b);
                        activity.addFragment(fragmentProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductListing.getClass().getName());
                    }
                }
            } else {
                // Same choice as for an empty url above: product details first, category listing
                // otherwise.
                if (!product_id.equalsIgnoreCase("")) {
                    FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
                    Bundle bundle = new Bundle();
                    bundle.putString(Tags.Sku_id, sku);
                    bundle.putString(Tags.Product_id, product_id);
                    bundle.putBoolean(Tags.isFromOrder, true);
                    bundle.putBoolean(Tags.isForSearchHide, false);
                    fragmentProductDetails.setArguments(bundle);
                    activity.addFragment(fragmentProductDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
                } else {
                    FragmentProductListing fragmentProductListing = new FragmentProductListing();
                    Bundle b = new Bundle();
                    b.putString(Tags.PRODUCT_NAME, "");
                    b.putString(Tags.PRODUCT_KEY, "");
                    b.putString(Tags.CATEGORY_KEY, categoryId);
                    b.putBoolean("FROM_SEARCH", false);
                    b.putBoolean(Tags.isForSearchHide, false);
                    fragmentProductListing.setArguments(b);
                    activity.addFragment(fragmentProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductListing.getClass().getName());
                }
            }
        }
    }

    public int getCurrentPosition() {
        return currPosition;
    }

    /**
     * VIEW HOLDER FOR VERTICAL VIEW
     */
    private class HolderSplitVertical {

        /**
         * Set once when the row is inflated and reused for every later bind of that view.
         */
        ImageView imageView;

    }

    /**
     * VIEW HOLDER FOR HORIZONTAL VIEW
     */
    private class HolderSplit {

        ImageView imageView;

    }


    /**
     * VIEW HOLDER FOR LARGE BANNER
     */
    private class HolderBannerlarge {

        ImageView imageView;
        /**
         * Given new layout params only at 440 dpi; otherwise the XML sizes stand.
         */
        RelativeLayout bannerLayout;

    }

    /**
     * VIEW HOLDER FOR BANNER VIEW
     */
    private class HolderBanner {

        ImageView imageView;

    }

    /**
     * VIEW HOLDER FOR BOTTOM BANNER
     */
    private class HolderBottom {

        /**
         * The only view a bottom-banner row binds.
         */
        ImageView imageView;

    }

    /**
     * VIEW HOLDER FOR SINGLE PRODUCT VIEW
     */
    private class HolderVertical {

        /**
         * Holder for singleproduct rows. discountText shows the discount and oldPriceText the
         * struck-out list price.
         */
        TextView nameText;
        TextView discountText;
        TextView priceText;
        TextView oldPriceText;
        ImageView imageView;

    }

    /**
     * VIEW HOLDER FOR PRODUCT VIEW
     */
    private class Holder {

        TextView nameText;
        TextView discountText;
        TextView priceText;
        TextView oldPriceText;
        /**
         * Only products_vertical looks this view up; the horizontal product layouts leave it null.
         */
        TextView addCartText;
        ImageView imageView;
        /**
         * Looked up only in products_vertical, where its width is changed at 440 and 480 dpi.
         */
        RelativeLayout topLayout;
        /**
         * Its visibility switches between VISIBLE, INVISIBLE and GONE in the price tail, depending
         * on discount and wishlistPrice.
         */
        RelativeLayout discountLayout;
        /**
         * Looked up from row_product_relative_main in the horizontal layouts and from
         * row_product_relative_main_vertical in the vertical one. Only the horizontal layouts give
         * it new params.
         */
        RelativeLayout mainLayout;

    }

    /**
     * Loader task that adds the selected product to the server cart.
     */
    public class AddCartData extends TaskExecutor {

        /**
         * The products to send, copied from cartItems when this task is created.
         */
        private final ArrayList<StoreProduct> items = new ArrayList<>(cartItems);

        /**
         * CONSTRUCTOR
         */
        protected AddCartData(Context context, Bundle bundle) {
            // The bundle is the args given to onCreateLoader, which is null for the add-to-cart
            // request.
            super(context, bundle);
        }

        /**
         * The add-to-cart result is handed back through the adapter field cartResponse, not
         * through the return value, which is always null. onLoadFinished reads that field, so the
         * two must change together. The request carries the copy of cartItems taken when this
         * task was created, which is the single product put there just before restartLoader.
         */
        @Override
        protected Object execute2() {
            AddCartServiceNew addCart = new AddCartServiceNew();
            // Email and user id come from loginData as read in the adapter's constructor, so a
            // login change afterwards is not picked up here. The assignment replaces any reply
            // left by an earlier request.
            cartResponse = addCart.addCart(activity, items, loginData.getData().getUser().getApp_user_email(),
                    loginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);

            return null;
        }
    }

}
