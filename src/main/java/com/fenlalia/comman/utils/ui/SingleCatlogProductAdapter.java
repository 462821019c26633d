/*
 * Binds a list of ProductDetailVO items into catalogue rows and handles the three actions a row
 * offers: toggling the wishlist, adding to the cart and opening product details. getView rereads
 * display settings from several SharedPreferences files on each bind, then sets visibility,
 * prices, rating and image size from them. The wishlist and cart icons carry their product as the
 * view tag. Adding to the wishlist or cart fills a one-item buffer (wishlistItems or cartItems);
 * wishlist removal passes the product id in a Bundle. Each action restarts loader 0 on the
 * activity's LoaderManager, whose TaskExecutor inner class calls a web service and stores the
 * reply in a shared response field. Each onLoadFinished destroys loader 0, reads that field and,
 * on status "1", updates the local database plus the app's counters or home data.
 */
package com.fenlalia.comman.utils.ui;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTaskAndroid;
import com.fenlalia.comman.loaders.LoaderTaskAndroidWithoutProgressDialog;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.AddCartService;
import com.fenlalia.comman.services.webservice.AddWishlistService;
import com.fenlalia.comman.services.webservice.DeleteWishlistService;
import com.fenlalia.comman.services.webservice.FetchHomeScreenDataIntentService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.views.FragmentCart;
import com.fenlalia.views.FragmentProductDetails;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ProductVO;
import com.fenlalia.vos.ServerResponseVO;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Keeps the list it was given and edits its elements in place (wishlist and cart flags), so the
 * caller's list sees those changes too.
 */
public class SingleCatlogProductAdapter
		extends
			ArrayAdapter<ProductDetailVO> {

	/**
	 * Same object as activity, cast once; the constructor throws ClassCastException if the host is
	 * not a MainActivity.
	 */
	MainActivity mainActivity;
	final Activity activity;
	DBService dbService, otherDbService;
	PostParseGet postParser;
	/**
	 * Written by the executors' execute2 and read in the matching onLoadFinished; only the delete
	 * executor resets its field before each request.
	 */
	ServerResponseVO addCartResponse, deleteWishlistResponse, addWishlistResponse;
	ArrayList<ProductDetailVO> products;
	/**
	 * One-element buffer: a wishlist add clears it and adds the single product, and
	 * AddWishlistData sends the whole list, so it must be filled before the loader restarts.
	 */
	ArrayList<ProductVO> wishlistItems;
	int layoutId;
	CommonHelper helper;
	/**
	 * One-element buffer filled by the cart click and sent whole by AddCartData.
	 */
	ArrayList<ProductDetailVO> cartItems;
	GetLoginData loginData;
	int cartCount = 0;
	/**
	 * Time of the last accepted wishlist tap, from SystemClock.elapsedRealtime; taps within 1000
	 * ms of it are ignored.
	 */
	private long mLastClickTime = 0;
	private GetLanguageData.GetLanguage mGetLanguage;
	/**
	 * Setting strings copied from SharedPreferences at the start of each getView; an absent key
	 * gives an empty string, except mStringWishlistPrice whose fallback is a single space, which
	 * matches none of the modes "0" to "3".
	 */
	String userId = "", mStringSize = "", mStringScaleType = "",
			mStringWishlistPrice = "", mStringCallForPrice = "",
			mStringAddButton = "", mStringPlatform = "", mStringCurrency = "";
	/**
	 * Currency rate handed to Utility.getDecimalFormateForCheckout; it keeps its last parsed
	 * value, or 0, when the stored string is empty.
	 */
	double mCurrencyRate = 0;
	/**
	 * Set by the caller; it switches the image dimensions, hides the name when size mode is "1"
	 * and hides the rating block.
	 */
	boolean isLargeLayout;
	SharedPreferences imgScalePrefs, platformPrefs, addBtnPrefs,wishPricePrefs, callForPricePrefs, currencyPrefs, currencyRatePrefs, imgSizePref;
	boolean flag = false;

	/**
	 * loginData, its data and its user must be present when the adapter is built, because userId
	 * is cached here; the wishlist insert later uses this cached id while the cart path reads the
	 * id from loginData again.
	 */
	public SingleCatlogProductAdapter(final Activity activity,
			ArrayList<ProductDetailVO> products, int layoutId,
			boolean isLargeLayout) {
		super(activity, layoutId, products);
		this.activity = activity;
		this.layoutId = layoutId;
		this.isLargeLayout = isLargeLayout;
		this.products = products;
		cartItems = new ArrayList<ProductDetailVO>();
		mainActivity = (MainActivity) activity;
		helper = new CommonHelper();
		dbService = new DBService();
		otherDbService = new DBService();
		postParser = new PostParseGet(mainActivity);
		wishlistItems = new ArrayList<ProductVO>();
		loginData = postParser.getUserDataObj(mainActivity);
		userId = loginData.getData().getUser().getQes_app_user_id();
		mGetLanguage = new GetLanguageData.GetLanguage();
		mGetLanguage = postParser.getLangDataObj(mainActivity);
	}

	/**
	 * Caches a row's child views and is stored as the row view's tag, so a recycled row skips the
	 * findViewById calls.
	 */
	static class ViewHolder {
		TextView nameText, mainPriceText, eachPriceText, cancelPriceText,totalRatingText, ratingText;
		ImageView productImage, favoriteImage, cartImage;
		View bottomLayout, rightLayout;
		RelativeLayout topLayout, starLayout ,starImageLayout;
	}

	/**
	 * Binds one row: finds or creates the holder, reloads display settings, fills name, rating,
	 * prices and image, then installs fresh click listeners that capture this position. Listeners
	 * are set again on each bind, so a recycled row acts on the product bound last.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;

		// No recycled row: inflate with attachToRoot false, since the list adds the row itself,
		// and build the holder once.
		if (view == null) {
			view = mainActivity.getLayoutInflater().inflate(layoutId, parent,
					false);
			holder = new ViewHolder();
			holder.nameText = (TextView) view
					.findViewById(R.id.row_catlog_textview_name);
			holder.eachPriceText = (TextView) view
					.findViewById(R.id.row_catlog_textview_item_each);
			holder.mainPriceText = (TextView) view
					.findViewById(R.id.row_catlog_textview_item_price_main);
			holder.cancelPriceText = (TextView) view
					.findViewById(R.id.row_catlog_textview_item_each_cancel);
			holder.productImage = (ImageView) view
					.findViewById(R.id.row_catlog_imageview_main);
			holder.favoriteImage = (ImageView) view
					.findViewById(R.id.row_catlog_imageview_favorite);
			holder.cartImage = (ImageView) view
					.findViewById(R.id.row_catlog_imageview_cart);
			holder.bottomLayout = view
					.findViewById(R.id.row_product_grid_relative_bottom);
			holder.rightLayout = view
					.findViewById(R.id.row_product_grid_relative_right);
			holder.topLayout = (RelativeLayout) view
					.findViewById(R.id.row_product_grid_relative_top);
			holder.starLayout = (RelativeLayout) view
					.findViewById(R.id.row_catlog_relative_star);
			holder.starImageLayout = (RelativeLayout) view
					.findViewById(R.id.row_catlog_star);
			holder.ratingText = (TextView) view
					.findViewById(R.id.row_catlog_textview_start);
			holder.totalRatingText = (TextView) view
					.findViewById(R.id.row_catlog_textview_total_rating);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Preferences are reread on each bind, so a setting changed elsewhere shows on the next
		// scroll or notifyDataSetChanged without rebuilding the adapter.
		currencyRatePrefs =mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", 0);
		imgSizePref = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", 0);
		mStringSize = imgSizePref.getString(Tags.TAG_SHARED_IMAGE_SIZE, "");
		imgScalePrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SCALE", 0);
		mStringScaleType = imgScalePrefs.getString(Tags.TAG_SHARED_IMAGE_SCALE, "");
		platformPrefs = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
		mStringPlatform = platformPrefs.getString(Tags.PLATFORMKEY,"");
		addBtnPrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ADD_BUTTON", 0);
		mStringAddButton = addBtnPrefs.getString(Tags.TAG_SHARED_ADD_BUTTON, "");
		wishPricePrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", 0);
		mStringWishlistPrice = wishPricePrefs.getString(Tags.TAG_WISHLIST_PRICE, " ");
		callForPricePrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CALL_FOR_PRICE",0);
		mStringCallForPrice = callForPricePrefs.getString(Tags.TAG_CALL_FOR_PRICE, "");
		currencyPrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY",0);
		mStringCurrency = currencyPrefs.getString("", "");
		Utility.debugger("jvs mStringSize detail...." + mStringSize);
		// The name is hidden only for size mode "1" with the large layout; every other
		// combination, including a missing size, shows it.
		if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
			if (mStringSize.equalsIgnoreCase("1")) {
				if (isLargeLayout) {
					holder.nameText.setVisibility(View.GONE);
				} else {
					holder.nameText.setVisibility(View.VISIBLE);
				}
			} else {
				holder.nameText.setVisibility(View.VISIBLE);
			}
		} else {
			holder.nameText.setVisibility(View.VISIBLE);
		}
		// The rate is parsed only when the stored string is non-empty; a non-numeric value makes
		// Double.parseDouble throw NumberFormatException out of getView.
		if (!currencyRatePrefs.getString("", "").equalsIgnoreCase("")) {
			mCurrencyRate = Double.parseDouble(currencyRatePrefs.getString("",""));
		}
		if (products.size() >= 3) {
			holder.bottomLayout.setVisibility(View.VISIBLE);
			holder.rightLayout.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLayout.setVisibility(View.VISIBLE);
			holder.rightLayout.setVisibility(View.VISIBLE);
		}
		// Both icons carry this row's product as their tag; the click handlers read it back from
		// the clicked view, so they change the same object the list holds.
		holder.favoriteImage.setTag(products.get(position));
		holder.cartImage.setTag(products.get(position));
		holder.nameText.setText(products.get(position).getProduct_name());
		// Ratings appear only on the "Free" platform with the small layout; the other cases hide
		// the star block.
		if(mStringPlatform.equalsIgnoreCase("Free")){
		if (isLargeLayout) {
			holder.starLayout.setVisibility(View.GONE);
		} else {
			holder.starLayout.setVisibility(View.GONE);
			if (products.get(position).getAvg_rating() != null) {
				// An empty rating or exactly "0.00" hides the block; any other string must parse
				// as a double. Example: "2.5" colours the star with color_cart and shows "2.5";
				// "3.67" gives dark_green and "3.7".
				if (products.get(position).getAvg_rating().equalsIgnoreCase("") || products.get(position).getAvg_rating().equalsIgnoreCase("0.00")) {
					holder.starLayout.setVisibility(View.GONE);
				} else {
					holder.starLayout.setVisibility(View.VISIBLE);
					Double averageRating = Double.valueOf(products.get(position).getAvg_rating());
					
					if (averageRating == 1) {
						holder.starImageLayout.setBackgroundColor(mainActivity.getResources().getColor(R.color.red_color));
					} else if (averageRating > 1 && averageRating < 3) {
						holder.starImageLayout.setBackgroundColor(mainActivity.getResources().getColor(R.color.color_cart));
					}else if(averageRating >=3){
						holder.starImageLayout.setBackgroundColor(mainActivity.getResources().getColor(R.color.dark_green));
					}
					if (averageRating != 0) {
						holder.ratingText.setVisibility(View.VISIBLE);
						holder.starImageLayout.setVisibility(View.VISIBLE);
						holder.ratingText.setText(new DecimalFormat("##.#").format(averageRating));
					} else {
						holder.ratingText.setVisibility(View.GONE);
						holder.starImageLayout.setVisibility(View.GONE);
					}

					// The count is shown in parentheses, so "12" becomes "(12)"; getTotal_rating
					// must not be null here.
					if (!products.get(position).getTotal_rating().equalsIgnoreCase("")) {
						holder.totalRatingText.setVisibility(View.VISIBLE);
						holder.totalRatingText.setText("("+ products.get(position).getTotal_rating() +")");
					} else {
						holder.totalRatingText.setVisibility(View.GONE);
					}
				}
			}
		}
		}else{
			holder.starLayout.setVisibility(View.GONE);
		}

		// Mode decides icon visibility: "0" hides both, "1" shows both, "2" shows only the
		// wishlist heart, and "3" shows both only when the user's is_active is "1". INVISIBLE
		// keeps the icons' space in the layout.
		if (mStringWishlistPrice.equalsIgnoreCase("0")) {
			holder.favoriteImage.setVisibility(View.INVISIBLE);
			holder.cartImage.setVisibility(View.INVISIBLE);
		} else if (mStringWishlistPrice.equalsIgnoreCase("1")) {
			holder.favoriteImage.setVisibility(View.VISIBLE);
			holder.cartImage.setVisibility(View.VISIBLE);
		} else if (mStringWishlistPrice.equalsIgnoreCase("2")) {
			holder.favoriteImage.setVisibility(View.VISIBLE);
			holder.cartImage.setVisibility(View.INVISIBLE);
		} else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
			if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
				holder.favoriteImage.setVisibility(View.VISIBLE);
				holder.cartImage.setVisibility(View.VISIBLE);
			} else {
				holder.favoriteImage.setVisibility(View.INVISIBLE);
				holder.cartImage.setVisibility(View.INVISIBLE);
			}
		}

		// Prices for mode "1". With no discount only the each price shows. With a discount and a
		// non-zero special price, e.g. each 100, special 80, discount 20: eachPriceText shows 80,
		// cancelPriceText "20.00" followed by the localized off text, and mainPriceText 100 struck
		// through. Amounts go through Utility.getDecimalFormateForCheckout with mCurrencyRate.
		if (mStringWishlistPrice.equalsIgnoreCase("1")) {

			if (products.get(position).getDiscount() == 0) {
				holder.eachPriceText.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                        products.get(position).getEachPrice(),mCurrencyRate,"##,###,##0.##"));
				holder.cancelPriceText.setVisibility(View.GONE);
				holder.eachPriceText.setVisibility(View.VISIBLE);
				holder.mainPriceText.setVisibility(View.GONE);
			} else {

				if (products.get(position).getSpecialPrice() == 0
						|| String.valueOf(
								products.get(position).getSpecialPrice())
						.equalsIgnoreCase("")) {
					holder.eachPriceText.setVisibility(View.VISIBLE);		
					holder.cancelPriceText.setVisibility(View.GONE);
					holder.mainPriceText.setVisibility(View.GONE);
					holder.eachPriceText.setText(Utility.getDecimalFormateForCheckout(mainActivity, 
                            products.get(position).getEachPrice(),mCurrencyRate,"##,###,##0.##"));
				} else {
					holder.eachPriceText.setVisibility(View.VISIBLE);
					holder.cancelPriceText.setVisibility(View.VISIBLE);
					holder.mainPriceText.setVisibility(View.VISIBLE);
					holder.eachPriceText.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                            products.get(position).getSpecialPrice(),mCurrencyRate,"##,###,##0.##"));
					final DecimalFormat decim = new DecimalFormat("0.00");
					holder.cancelPriceText.setText(decim.format(products.get(position).getDiscount()) + mGetLanguage.getStroff());
					holder.mainPriceText.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                            products.get(position).getEachPrice(),mCurrencyRate,"##,###,##0.##"));
					// OR-ing keeps the existing paint flags and adds strike-through to mark the
					// pre-discount price.
					holder.mainPriceText.setPaintFlags(holder.mainPriceText.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
				}
			}

		} else if(mStringWishlistPrice.equalsIgnoreCase("3")){
			/*1 - Active
			2 - Inactive*/
			if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
				// Mode "3" hides every price for a user whose is_active is "2".
				holder.eachPriceText.setVisibility(View.GONE);
				holder.cancelPriceText.setVisibility(View.GONE);
				holder.mainPriceText.setVisibility(View.GONE);
			}else{
				// For any other is_active value all three price views are made visible first, then
				// the discount branches hide what does not apply; a discount with a zero special
				// price shows only the each price.
				holder.eachPriceText.setVisibility(View.VISIBLE);
				holder.cancelPriceText.setVisibility(View.VISIBLE);
				holder.mainPriceText.setVisibility(View.VISIBLE);
			if(products.get(position).getDiscount() == 0){
				holder.eachPriceText.setText(Utility.getDecimalFormateForCheckout(mainActivity, 
                        products.get(position).getEachPrice(),mCurrencyRate,"##,###,##0.##"));
				holder.cancelPriceText.setVisibility(View.GONE);
				holder.mainPriceText.setVisibility(View.GONE);
			}else{
				if(products.get(position).getSpecialPrice() != 0){
			holder.eachPriceText.setText(Utility.getDecimalFormateForCheckout(mainActivity, 
                    products.get(position).getSpecialPrice(),mCurrencyRate,"##,###,##0.##"));
			final DecimalFormat decim = new DecimalFormat("0.00");
			holder.cancelPriceText.setText(decim.format(products.get(position).getDiscount()) + mGetLanguage.getStroff());
			holder.cancelPriceText.setVisibility(View.VISIBLE);
			holder.mainPriceText.setText(Utility.getDecimalFormateForCheckout(mainActivity, 
                    products.get(position).getEachPrice(),mCurrencyRate,"##,###,##0.##"));
			holder.mainPriceText.setPaintFlags(holder.mainPriceText.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
				}else{
					holder.eachPriceText.setText(Utility.getDecimalFormateForCheckout(mainActivity, 
                            products.get(position).getEachPrice(),mCurrencyRate,"##,###,##0.##"));
				}
			}
		}
		}else if(mStringWishlistPrice.equalsIgnoreCase("0")){
			// Mode "0" hides the prices; the cancel text uses INVISIBLE so it still holds its
			// space.
			holder.eachPriceText.setVisibility(View.GONE);
			holder.cancelPriceText.setVisibility(View.INVISIBLE);
			holder.mainPriceText.setVisibility(View.GONE);
		}

		// A null or empty image URL loads the placeholder drawable itself; otherwise Picasso shows
		// the placeholder until the URL loads.
		if (products.get(position).getImageMain() == null
				|| products.get(position).getImageMain().equalsIgnoreCase("")) {
			Picasso.with(mainActivity)
					.load(R.drawable.bg_placeholder)
					.placeholder(R.drawable.bg_placeholder)
					.into(holder.productImage);
		} else {
			Picasso.with(mainActivity)
					.load(products.get(position).getImageMain())
					.placeholder(R.drawable.bg_placeholder)
					.into(holder.productImage);
		}
		Utility.debugger("jvs mStringScaleType..." + mStringScaleType);
		// Scale mode "0" fits the whole image; any other value, including empty, crops it to fill.
		if (mStringScaleType.equalsIgnoreCase("0")) {
			holder.productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			holder.productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		// Image size comes from four cases: size "1" large uses padding_200 by padding_220, size
		// "1" small padding_110 by padding_130, otherwise padding_175 by padding_230 or
		// padding_105 by padding_140. getDimension returns pixels and the int cast truncates.
		// Large layouts get a 10 px top margin and horizontal centring, small ones vertical
		// centring.
		if (mStringSize.equalsIgnoreCase("1")) {
			if (isLargeLayout) {
				int w = (int) this.mainActivity.getResources().getDimension(R.dimen.padding_200);
				int h = (int) this.mainActivity.getResources().getDimension(R.dimen.padding_220);
				RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(w, h);
				lpView.setMargins(0, 10, 0, 0);
				holder.productImage.setLayoutParams(lpView);
				lpView.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else {
				int w = (int) this.mainActivity.getResources().getDimension(R.dimen.padding_110);
				int h = (int) this.mainActivity.getResources().getDimension(R.dimen.padding_130);
				RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(w, h);
				holder.productImage.setLayoutParams(lpView);
				lpView.addRule(RelativeLayout.CENTER_VERTICAL);
			}
		} else {
			if (isLargeLayout) {
				int w = (int) this.mainActivity.getResources().getDimension(R.dimen.padding_175);
				int h = (int) this.mainActivity.getResources().getDimension(R.dimen.padding_230);
				RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(w, h);
				lpView.setMargins(0, 10, 0, 0);
				holder.productImage.setLayoutParams(lpView);
				lpView.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else {
				int w = (int) this.mainActivity.getResources().getDimension(R.dimen.padding_105);
				int h = (int) this.mainActivity.getResources().getDimension(R.dimen.padding_140);
				RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(w, h);
				holder.productImage.setLayoutParams(lpView);
				lpView.addRule(RelativeLayout.CENTER_VERTICAL);
			}
		}

		// Heart colour follows isInOrderList, the flag the wishlist handler flips.
		if (products.get(position).isInOrderList()) {
			holder.favoriteImage.setImageResource(R.drawable.ic_wish_list_red);
		} else {
			holder.favoriteImage.setImageResource(R.drawable.ic_wish_list_grey);
		}
		// Captured so the listener recolours the icon of the holder bound at this time.
		final ViewHolder currentHolder = holder;
		holder.favoriteImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View currentView) {
				// The internet check runs before the debounce, so an offline tap only shows the
				// message and leaves mLastClickTime unchanged.
				if (!helper.check_Internet(mainActivity)) {
					Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet())
					.show(mainActivity);
				} else {
					// Taps under 1000 ms after the last accepted one are dropped;
					// preventContinuousClick then records this tap's time.
					if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
						return;
					}
					preventContinuousClick();

					boolean currentInOrderStatus = ((ProductDetailVO) currentView
							.getTag()).isInOrderList();

					// Removal: the flag and icon flip at once, before the server replies, and the
					// product id reaches DeleteWishlistExecutor in the Bundle with the app_name
					// string as key.
					if (currentInOrderStatus) {
						Bundle b = new Bundle();
						b.putString(
								activity.getString(R.string.app_name),
								products.get(position).getProductId());

						((ProductDetailVO) currentView.getTag())
								.setIsInOrderList(false);
						currentHolder.favoriteImage
								.setImageResource(R.drawable.ic_wish_list_grey);
						Snackbar.with(mainActivity)
						.text("Product removed from Wishlist").show(mainActivity);
						// Loader id 0 is used by every action in this adapter, so restartLoader
						// replaces any wishlist or cart request still using that id.
						mainActivity.getLoaderManager().restartLoader(
								0,
								b,
								new LoaderManager.LoaderCallbacks<TaskExecutor>() {

									@Override
									public Loader<TaskExecutor> onCreateLoader(
											int id, Bundle args) {
										DeleteWishlistExecutor taskExecutor = new DeleteWishlistExecutor(
												mainActivity, args);
										return new LoaderTaskAndroidWithoutProgressDialog<TaskExecutor>(
												mainActivity, taskExecutor);
									}

									@Override
									public void onLoadFinished(
											Loader<TaskExecutor> loader,
											TaskExecutor taskExecutor) {
										try {
											// Loader 0 is destroyed as soon as its result arrives,
											// freeing the id for the next action.
											mainActivity.getLoaderManager()
													.destroyLoader(0);
											// deleteWishlistResponse is written by
											// DeleteWishlistExecutor on the loader thread. It
											// stays null for this request when the service
											// call throws, because that exception is caught there.
											if (deleteWishlistResponse != null) {
												if (deleteWishlistResponse
														.getStatus() != null) {
													if (deleteWishlistResponse
															.getStatus()
															.equalsIgnoreCase(
																	"1")) {
														((ProductDetailVO) currentView
																.getTag())
																.setIsInOrderList(false);

														// Server confirmed: mark the product as out of the
														// wishlist, delete its local record by product id
														// and detail type, refresh the navigation count,
														// redraw and start FetchHomeScreenDataIntentService.
														products.get(position).setIs_in_wishlist("0");
														DBService d = new DBService();

														ProductVO productVO = new ProductVO();
														productVO
																.setProduct_id(((ProductDetailVO) currentView
																		.getTag())
																		.getProductId());
														productVO.setProductdetailtype(((ProductDetailVO) currentView
																		.getTag())
																		.getProductdetailtype());

														d.deleteSingleOrderItem(
																mainActivity,
																productVO);

														mainActivity
																.updateWishListCountNavigation();

														notifyDataSetChanged();
														Intent productHomeScreenIntent = new Intent(
																mainActivity,
																FetchHomeScreenDataIntentService.class);
														mainActivity
																.startService(productHomeScreenIntent);
													}
												}
											}

										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onLoaderReset(
											Loader<TaskExecutor> loader) {
									}
								});

					} else {

						((ProductDetailVO) currentView.getTag())
								.setIsInOrderList(true);
						// Add path: the flag is already true, and a ProductVO is built from the
						// tagged product's id, supplier, detail type, image, SKU, name and UPC; it
						// becomes the only element of wishlistItems.
						final ProductVO orderListProduct = new ProductVO();
						orderListProduct.setIsAvailable(true);
						orderListProduct
								.setProduct_id(((ProductDetailVO) currentView
										.getTag()).getProductId());
						orderListProduct
								.setSupplier_id(((ProductDetailVO) currentView
										.getTag()).getSupplierId());
						orderListProduct
								.setProductdetailtype(((ProductDetailVO) currentView
										.getTag()).getProductdetailtype());
						orderListProduct
								.setImage(((ProductDetailVO) currentView
										.getTag()).getImage());
						orderListProduct.setSku(((ProductDetailVO) currentView
								.getTag()).getSku());
						orderListProduct
								.setName(((ProductDetailVO) currentView.getTag())
										.getProduct_name());
						orderListProduct
								.setUpc(((ProductDetailVO) currentView.getTag())
										.getUpcNumber());
						wishlistItems.clear();
						wishlistItems.add(orderListProduct);
						currentHolder.favoriteImage
								.setImageResource(R.drawable.ic_wish_list_red);
						Snackbar.with(mainActivity)
						.text("Product added to Wishlist").show(mainActivity);
						// Started with a null Bundle because AddWishlistData reads wishlistItems,
						// so that list must stay unchanged until the request runs.
						mainActivity.getLoaderManager().restartLoader(
								0,
								null,
								new LoaderManager.LoaderCallbacks<TaskExecutor>() {

									@Override
									public Loader<TaskExecutor> onCreateLoader(
											int id, Bundle args) {
										AddWishlistData taskExecutor = new AddWishlistData(
												mainActivity, null);
										return new LoaderTaskAndroidWithoutProgressDialog<TaskExecutor>(
												mainActivity, taskExecutor);
									}

									@Override
									public void onLoadFinished(
											Loader<TaskExecutor> loader,
											TaskExecutor taskExecutor) {
										try {
											mainActivity.getLoaderManager()
													.destroyLoader(0);

											if (addWishlistResponse != null) {
												if (addWishlistResponse
														.getStatus() != null) {
													if (addWishlistResponse
															.getStatus()
															.equalsIgnoreCase(
																	"1")) {
														// On status "1" the add is logged with the row's
														// SKU, price and currency, then the same ProductVO
														// is stored locally under the cached userId.
														helper.logAddedToWishlistEvent(mainActivity, products.get(position).getSku(), "Product", mStringCurrency, products.get(position).getEachPrice());
														DBService d = new DBService();
														d.insertSingleOrderItem(
																mainActivity,
																orderListProduct,
																userId);

														Intent productHomeScreenIntent = new Intent(
																mainActivity,
																FetchHomeScreenDataIntentService.class);
														mainActivity
																.startService(productHomeScreenIntent);
													}
												}
											}

										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onLoaderReset(
											Loader<TaskExecutor> loader) {
									}
								});
					}

					// Redraws at once so the flipped flag shows before the server replies.
					notifyDataSetChanged();
				}
			}
		});

		// Cart icon colour mirrors isInCart.
		if (products.get(position).isInCart()) {
			holder.cartImage.setImageResource(R.drawable.ic_blue);
		} else {
			holder.cartImage.setImageResource(R.drawable.ic_cart);
		}

		holder.cartImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View currentView) {

				if (!helper.check_Internet(mainActivity)) {
					Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet())
					.show(mainActivity);
				} else {
					// Checks run in order: stock status "0" is out of stock; a home type other
					// than "simple" opens the detail page with isFromOrder set; an each price of
					// 0.0 cannot be bought; a product already in the cart opens the cart; only
					// then is an add request sent.
					if(products.get(position).getStockStatus().equalsIgnoreCase("0")){
						Snackbar.with(mainActivity)
						.text(mGetLanguage.getSorryproductoutofstock()).show(mainActivity);
					}else{
						if (!products.get(position).getProductHomeType().equalsIgnoreCase("simple")) {
							FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
							Bundle b = new Bundle();
							b.putString(Tags.Sku_id, products.get(position).getSku());
							b.putString(Tags.Product_id, products.get(position).getProductId());
							b.putBoolean(Tags.isFromOrder, true);
							b.putBoolean(Tags.isForSearchHide, false);
							fragmentProductDetails.setArguments(b);
							mainActivity.addFragment(fragmentProductDetails, true, 4097, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
						}else if(products.get(position).getEachPrice() == 0.0){
							Snackbar.with(mainActivity)
							.text(mGetLanguage.getYoucannotpurchaseproduct()).show(mainActivity);
						}else{
						if (products.get(position).isInCart()) {
							FragmentCart fragmentCart = new FragmentCart();
							mainActivity.addFragment(fragmentCart, true, 4097,
											fragmentCart.getClass().getName());
						} else {
							// productDetailVO and pdVO are the same tagged object, so most setters
							// below write a field back onto itself; the values that change are
							// imageMain from image, uid, magentoId from the product id, and
							// selectedQuantity from minimumQty, which must be a decimal integer
							// string or parseInt throws.
							final ProductDetailVO productDetailVO = (ProductDetailVO) currentView.getTag();
							((ProductDetailVO) currentView.getTag()).setIsInCart(true);
							ProductDetailVO pdVO = (ProductDetailVO) currentView.getTag();

							productDetailVO.setImageMain(pdVO.getImage());
							productDetailVO.setUid(loginData.getData().getUser().getQes_app_user_id());
							productDetailVO.setAvailableStock(pdVO.getAvailableStock());
							productDetailVO.setProductdetailtype(pdVO.getProductdetailtype());
							productDetailVO.setQtyIncrement(pdVO.getQtyIncrement());
							productDetailVO.setMinimumQty(pdVO.getMinimumQty());
							productDetailVO.setSku(pdVO.getSku());
							productDetailVO.setProductId(pdVO.getProductId());
							productDetailVO.setProduct_name(pdVO.getProduct_name());
							productDetailVO.setMagentoId(pdVO.getProductId());
							productDetailVO.setEachPrice(pdVO.getEachPrice());
							productDetailVO.setSpecialPrice(pdVO.getSpecialPrice());
							productDetailVO.setTypeId(pdVO.getTypeId());
							productDetailVO.setProductHomeType(pdVO.getProductHomeType());
							productDetailVO.setIsInCart(true);

							productDetailVO.setSelectedQuantity(Integer.parseInt(pdVO.getMinimumQty()));
							productDetailVO.setMaximumQty(pdVO.getMaximumQty());

							// The single item becomes the whole request that AddCartData sends.
							cartItems.clear();
							cartItems.add(productDetailVO);

							mainActivity.getLoaderManager().restartLoader(
									0,
									null,
									new LoaderManager.LoaderCallbacks<TaskExecutor>() {

										@Override
										public Loader<TaskExecutor> onCreateLoader(
												int id, Bundle args) {

											AddCartData taskExecutor = new AddCartData(
													mainActivity, args);
											return new LoaderTaskAndroid<TaskExecutor>(
													mainActivity, taskExecutor);
										}

										@Override
										public void onLoadFinished(
												Loader<TaskExecutor> loader,
												TaskExecutor taskExecutor) {
											try {
												mainActivity.getLoaderManager()
														.destroyLoader(0);
												// isInCart is cleared first and set again only on
												// status "1", so any error leaves the product out of
												// the cart.
												productDetailVO.setIsInCart(false);

												// Error flags on the adapter's PostParseGet are
												// checked before the response; the server message is
												// shown for both success and failure statuses.
												if (postParser.isNetError) {
													Snackbar
															.with(mainActivity)
															.text(mGetLanguage
																	.getCheckinternet())
															.show(mainActivity);
												} else if (postParser.isOtherError) {
													Snackbar
															.with(mainActivity)
															.text(mGetLanguage
																	.getNotabletocommunicatewithserver())
															.show(mainActivity);
												} else if (addCartResponse != null) {
													if (addCartResponse
															.getStatus() != null) {
														if (addCartResponse.getStatus().equalsIgnoreCase("1")) {
															productDetailVO.setIsInCart(true);
															helper.logAddedToCartEvent(mainActivity, products.get(position).getSku(),"Product", mStringCurrency, products.get(position).getEachPrice());
															DBService d = new DBService();
															d.addOrUpdateSingleItemToCartDetail(mainActivity,productDetailVO,
																	loginData.getData().getUser().getQes_app_user_id());
															// The badge count is recomputed from the local cart
															// for Tags.SUPPLIER_ID after the insert, not
															// incremented.
															cartCount = d.getTotalCartCount(mainActivity, Tags.SUPPLIER_ID, loginData.getData().getUser().getQes_app_user_id());
															mainActivity.updateCartCount(cartCount);
															Snackbar.with(mainActivity).text(addCartResponse.getMsg()).show(mainActivity);
														} else {
															Snackbar.with(mainActivity).text(addCartResponse.getMsg()).show(mainActivity);
														}
													}
												}
												notifyDataSetChanged();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										@Override
										public void onLoaderReset(
												Loader<TaskExecutor> loader) {
										}
									});
						}
						// Redraws at once so the in-cart icon shows while the request is pending.
						notifyDataSetChanged();
						}
					}
				}
			}
		});

		// Tapping elsewhere on the row opens the detail page when online.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View currentView) {
				if (!helper.check_Internet(mainActivity)) {
					Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet())
					.show(mainActivity);
				} else {
					detailPageClick(position);
				}
			}
		});

		ClickGuard.guard(view);
		ClickGuard.guard(holder.cartImage);
		return view;
	}

	/**
	 * Opens FragmentProductDetails only when the product has a non-empty SKU, passing an empty
	 * Product_json; position must still be within the list's range.
	 */
	public void detailPageClick(int position) {
		if (products != null && products.get(position).getSku() != null
				&& !products.get(position).getSku()
						.equalsIgnoreCase("")) {
			FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
			Bundle b = new Bundle();
			b.putString(Tags.Sku_id, products
					.get(position).getSku());
			b.putString(Tags.Product_id, products
					.get(position).getProductId());
			b.putBoolean(Tags.isFromOrder, true);
			b.putString(Tags.Product_json, "");
			b.putBoolean(Tags.isForSearchHide,false);
			fragmentProductDetails
					.setArguments(b);

			mainActivity
					.addFragment(
							fragmentProductDetails,
							true,
							4097,
							fragmentProductDetails.getClass()
									.getName());
		}
	}
	/**
	 * Records the current time only if at least 1000 ms have passed since mLastClickTime; the
	 * favorite handler runs the same check first, so a call from there records the time.
	 */
	public void preventContinuousClick() {
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
			return;
		}
		mLastClickTime = SystemClock.elapsedRealtime();
	}

	/**
	 * Removes one product from the server wishlist; the Bundle must be non-null and hold the
	 * product id under the app_name string, as the favorite handler supplies.
	 */
	public class DeleteWishlistExecutor extends TaskExecutor {
		String productId;

		protected DeleteWishlistExecutor(Context context, Bundle bundle) {
			super(context, bundle);
			productId = bundle.getString(context.getString(R.string.app_name));
		}

		@Override
		protected Object execute2() {
			// Cleared first so a failed call leaves null and onLoadFinished does nothing, instead
			// of reading the previous request's reply.
			deleteWishlistResponse = null;
			try {
				DeleteWishlistService service = new DeleteWishlistService();
				deleteWishlistResponse = service.deleteWishlist(mainActivity,AllURL.NEW_CRM1_URL+Tags.DeleteWishlistWebservice,
						loginData.getData().getUser().getApp_user_email(),
						loginData.getData().getUser().getQes_app_user_id(),productId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Sends cartItems with the user's email and id for Tags.SUPPLIER_ID and stores the reply in
	 * addCartResponse for the cart handler's onLoadFinished.
	 */
	public class AddCartData extends TaskExecutor {

		protected AddCartData(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object execute2() {
			AddCartService service = new AddCartService();
			addCartResponse = service.addCart(mainActivity, cartItems, loginData
					.getData().getUser().getApp_user_email(), loginData
					.getData().getUser().getQes_app_user_id(),
                    Tags.SUPPLIER_ID);
			return null;
		}
	}

	/**
	 * Sends wishlistItems the same way and stores the reply in addWishlistResponse, which the add
	 * path's onLoadFinished reads.
	 */
	public class AddWishlistData extends TaskExecutor {

		protected AddWishlistData(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object execute2() {
			AddWishlistService service = new AddWishlistService();
			addWishlistResponse = service.addWishlist(mainActivity,
					wishlistItems, loginData.getData().getUser()
							.getApp_user_email(), loginData.getData().getUser()
							.getQes_app_user_id(), Tags.SUPPLIER_ID);
			return null;
		}
	}
}
