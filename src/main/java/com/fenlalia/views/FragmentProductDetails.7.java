package com.fenlalia.views;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.CustomOptionVO;
import com.fenlalia.vos.OptionVO;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ProductVO;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Product detail screen: image pager dots, package selection, and single-choice custom options
 * that feed the displayed price and the option string stored on mProductDetailVO.
 */
public class FragmentProductDetails extends NonCartFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		AttributeSelectionManagerTemp.OnAttributeChangeListener {

	public MainActivity mainActivity;

	public ProductDetailVO mProductDetailVO;
	/**
	 * Starts at 1 and is replaced by the selected package's available stock in onItemSelected.
	 */
	public int mIntAvailableQty = 1;

	public GetLoginData mGetLoginData;

	ArrayList<ProductVO> productList;
	public ArrayList<OptionVO> optionVOArrayListSingleMain;
	public ImageView[] dots;
	public int dotsCount;
	public HashMap<String, PackageVO> stringPackageVOHashMap = new HashMap<String, PackageVO>(
			0);

	/**
	 * Holds the chosen options for each custom option. A single-choice pick replaces the whole
	 * list for its key, so that path leaves at most one entry per key.
	 */
	public HashMap<CustomOptionVO, ArrayList<OptionVO>> optionHashMap = new HashMap<CustomOptionVO, ArrayList<OptionVO>>(
			0);

	// CUSTOM OPTIONS
	
	private GetLanguageData.GetLanguage mGetLanguage;

	public Dialog popupViewSingleSelection;

	public RadioGroup mRadioGroup;
	public RadioGroup.LayoutParams mRadioGroupLayoutParams;

	double optionPriceDisplay = 0.0;
	double currencyRate = 0.0;

	/**
	 * Does nothing when the package key has no entry, so quantity, prices and labels keep their
	 * previous values. A match resets the quantity to the package minimum rather than keeping the
	 * user's count.
	 */
	@Override
	public void onItemSelected(String currentpackage) {
		Utility.debugger("jvs onItemSelected...");
		if (stringPackageVOHashMap.get(currentpackage) != null) {
			tempPackageVO = stringPackageVOHashMap.get(currentpackage);
			mIntQty = tempPackageVO.getMinimumQuantity();
			mIntAvailableQty = tempPackageVO.getAvailableStock();
			selectedPrice = tempPackageVO.getPackagePrice();
			discountPrice = tempPackageVO.getSpecialPrice();
			mEditTextTotalQty.setText(Integer.toString(mIntQty));
			mTextViewMinimumQtyB2C
					.setText(mGetLanguage
							.getStrminimumordervalue()
							.replace(
									"%1$s",
									getString(
											R.string.dynamic_val,
											tempPackageVO
													.getMinimumQuantity())));

			// Whole-number discounts drop the decimals, so 15.0 shows as "15%". Fractional ones go
			// through "##.##", so 12.5 shows as "12.5%".
			if ((tempPackageVO.getDiscount() % 1 == 0)) {
				mTextViewDiscountPercentage
						.setText(String
								.valueOf((int) tempPackageVO.getDiscount())
								+ "%\n" + mGetLanguage.getOff());
			} else {
				mTextViewDiscountPercentage.setText(new DecimalFormat("##.##")
						.format(tempPackageVO.getDiscount())
						+ "%\n" + mGetLanguage.getOff());
			}

			// The discount is truncated before the zero test, so any discount below 1, such as
			// 0.5, hides the discount views even though their text was set above.
			if ((int) tempPackageVO.getDiscount() == 0) {
				Utility.debugger("jvs discount in if config....");
				Utility.debugger("jvs discount in else config....");
				Utility.debugger("jvs package spe price0...."
						+ tempPackageVO.getSpecialPrice());
				Utility.debugger("jvs package pack price0...."
						+ tempPackageVO.getPackagePrice());
				Utility.debugger("jvs package disc 0...."
						+ tempPackageVO.getDiscount());
				// INVISIBLE keeps the hidden views' space in the layout. The special price block
				// is widened to full width with weight 100 instead.
				mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
				mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
				mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
				mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
				mLinearLayoutSpecialPrice
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT, 100));

			} else {

				Utility.debugger("jvs discount in else config....");
				Utility.debugger("jvs package price1...."
						+ tempPackageVO.getSpecialPrice());
				Utility.debugger("jvs package price2...."
						+ tempPackageVO.getPackagePrice());
				mTextViewDiscountPercentage.setVisibility(View.VISIBLE);
				mTextViewDiscountPrice.setVisibility(View.VISIBLE);
				mLinearLayoutDiscount.setVisibility(View.VISIBLE);
				mTextViewDiscountPrice.setVisibility(View.VISIBLE);
				mTextViewDiscountPrice.setText(Utility
						.getDecimalFormateForCheckout(mainActivity,
								tempPackageVO.getPackagePrice(), currencyRate,
								"##,###,##0.##"));
				if ((((PackageVO) mProductDetailVO.getPackageList().get(0)).getDiscount() % 1 == 0)) {
					mTextViewDiscountPercentage.setText(String
							.valueOf((int) tempPackageVO.getDiscount()) + "%\n" + mGetLanguage.getOff());
				} else {
					mTextViewDiscountPercentage
							.setText(new DecimalFormat("##.##")
									.format(tempPackageVO.getDiscount())
									+ "%\n" + mGetLanguage.getOff());
				}
				// With a discount shown, the special price block and the discount block share the
				// row at weight 50 each.
				mLinearLayoutSpecialPrice
						.setLayoutParams(new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 50));
				mLinearLayoutSpecialPrice
						.setLayoutParams(new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 50));
			}

			mTextViewDiscountPrice.setText(Utility
					.getDecimalFormateForCheckout(mainActivity,
							tempPackageVO.getPackagePrice(), currencyRate,
							"##,###,##0.##"));
			// OR-ing keeps any existing paint flags, so repeated selections leave the
			// strike-through on without clearing anything else.
			mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice
					.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			double totalDiscount = tempPackageVO.getPackagePrice()
					* tempPackageVO.getDiscount() / 100;
			// The main price always shows the package's special price, converted and formatted
			// with currencyRate.
			mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(
					mainActivity, tempPackageVO.getSpecialPrice(), currencyRate,
					"##,###,##0.##"));

		}

	}

	public EditText mEditTextTotalQty;

	public TextView mTextViewMainPrice;
	public TextView mTextViewDiscountPrice;
	public TextView mTextViewDiscountPercentage;
	public TextView mTextViewMinimumQtyB2C;
	public LinearLayout mLinearLayoutSpecialPrice;
	public LinearLayout mLinearLayoutDiscount;

	public TextView mTextViewOptionsTitleSingle;

	public PackageVO tempPackageVO;

	public int mIntQty = 1;

	public String mStringCustomOptonID = "";
	public String mStringWishlistPrice = "";
	public String mStringSingleName = "";
	public String mStringSingleID = "";
	public String mStringFinalName = "";
	public String mStringFinalID = "";
	public String mStringMultipleNameFirst = "";
	public String mStringMultipleNameSecond = "";
	public String mStringMultipleNameFirstID = "";
	public String mStringMultipleNameSecondID = "";

	public ArrayList<EditText> mEditTextArrayList;

	ArrayList<String> attributeStringList;

	List<String> optionPriceStrings;

	boolean hasPendingSelection = false;

	/**
	 * These are static, so the cached option ids and values are shared by every instance of this
	 * fragment and persist across them.
	 */
	static String cachedValue = "";
	static String firstOptionValue = "";
	static String cachedThirdValue = "";
	static String secondOptionValue = "";

	double singleOptionPrice = 0.0;

	double discountAmount = 0.0;
	double firstOptionPrice = 0.0;
	double secondOptionPrice = 0.0;
	double basePrice = 0.0;
	double optionsPrice = 0.0;
	public double selectedPrice = 0.0;
	public double discountPrice = 0.0;

	/**
	 * Only page selection matters; scroll events are ignored.
	 */
	@Override
	public void onPageScrollStateChanged(int pos) {

	}

	@Override
	public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

	}

	/**
	 * Resets every dot and then highlights the current one. position must be below the length of
	 * dots.
	 */
	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dotsCount; i++) {
			dots[i].setImageDrawable(getResources().getDrawable(
					R.drawable.nonselection));
		}
		dots[position].setImageDrawable(getResources().getDrawable(
				R.drawable.selection));

	}
	
	/**
	 * Single line selection view
	 */
	@TargetApi(16)
	@SuppressWarnings("deprecation")
	public void singleOptionsView(final CustomOptionVO customOptionVO,
			final ArrayList<OptionVO> optionVOList, final EditText editText,
			boolean clear) {

		mRadioGroup.removeAllViews();
		Utility.debugger("jvs isToClear..." + clear);
		// The clear path empties the selection for the slot given by editText's id: 10 is the
		// first slot, and any other id is treated as the second. It then recomputes the prices
		// from what remains.
		if (clear) {
			singleOptionPrice = 0.0;
			optionHashMap.clear();
			editText.setText("");
			ArrayList<OptionVO> optionVOList2 = new ArrayList<OptionVO>();
			mStringFinalID = "";
			mProductDetailVO.setOptionStringID("");
			if (editText.getId() == 10) {
				cachedValue = "";
				firstOptionValue = "";
				Utility.debugger("jvs edit 10..." + editText.getText().toString());
				firstOptionPrice = 0;
				basePrice = 0;
				mStringMultipleNameFirst = "";
			} else {
				Utility.debugger("jvs edit 11..." + editText.getText().toString());
				cachedThirdValue = "";
				secondOptionValue = "";
				secondOptionPrice = 0;
				optionsPrice = 0;
				mStringMultipleNameSecond = "";
			}
			Utility.debugger("jvs after add 1st..." + firstOptionPrice);
			Utility.debugger("jvs after add 2nd..." + secondOptionPrice);
			double m = 0;
			// A nonzero special price is the base for the main price; otherwise the each price is
			// used. For example, special 80, each 100 and first option 5 give a main price of 85
			// and a struck price of 105.
			if (mProductDetailVO.getSpecialPrice() != 0) {
				m   = mProductDetailVO.getSpecialPrice() + basePrice + optionsPrice
						+ firstOptionPrice + secondOptionPrice;
			} else {
				m  = mProductDetailVO.getEachPrice() + basePrice + optionsPrice
						+ firstOptionPrice + secondOptionPrice;
			}
			Utility.debugger("jvs special price..."
					+ mProductDetailVO.getSpecialPrice() + basePrice
					+ optionsPrice + firstOptionPrice + secondOptionPrice);
			Utility.debugger("jvs each price..."
					+ mProductDetailVO.getEachPrice() + basePrice + optionsPrice
					+ firstOptionPrice + secondOptionPrice);
			mTextViewMainPrice.setText(Utility
					.getDecimalFormateForCheckout(mainActivity, m,
							currencyRate, "##,###,##0.##"));
			mTextViewDiscountPrice
					.setText(Utility
							.getDecimalFormateForCheckout(
									mainActivity,
									(mProductDetailVO.getEachPrice() + basePrice
											+ optionsPrice + firstOptionPrice + secondOptionPrice),
									currencyRate, "##,###,##0.##"));
			mProductDetailVO.setOptionstring("");

			updateCartUI();
			
		} else {

			// A null or empty name keeps whatever title was shown before.
			if (customOptionVO.getName() != null
					&& !customOptionVO.getName().equalsIgnoreCase("")) {
				mTextViewOptionsTitleSingle.setText(customOptionVO.getName());
			}

			try {

				// A null or empty list leaves the radio group empty, because it was cleared above.
				if (optionVOList != null && optionVOList.size() > 0) {
					Utility.debugger("jvs optionVOList in if...");
					for (int i = 0; i < optionVOList.size(); i++) {
						final RadioButton radioButton = (RadioButton) new RadioButton(
								mainActivity);
						// Label rules: a zero-price option shows only its name. When is_active is
						// "2" and mStringWishlistPrice is "0" or "3", the name is shown without
						// the price. Otherwise the name is followed by the converted price.
						if (optionVOList.get(i).getPrice() == 0) {
							radioButton.setText(optionVOList.get(i).getName());
						} else if (mGetLoginData
								.getData()
								.getUser()
								.getIs_active()
								.equalsIgnoreCase("2")) {

							if (mStringWishlistPrice.equalsIgnoreCase("0")
									|| mStringWishlistPrice
											.equalsIgnoreCase("3")) {

								radioButton.setText(optionVOList.get(i)
										.getName());
							} else {

								radioButton.setText(optionVOList.get(i)
										.getName()
										+ " "
										+ Utility
												.getDecimalFormateForCheckout(
														mainActivity,
														optionVOList.get(i)
																.getPrice(),
														currencyRate,
														"##,###,##0.##"));
							}
						} else {

							radioButton.setText(optionVOList.get(i).getName()
									+ " "
									+ Utility.getDecimalFormateForCheckout(
											mainActivity, optionVOList.get(i)
													.getPrice(), currencyRate,
											"##,###,##0.##"));
						}

						getResources()
								.getDrawable(R.drawable.radio_button_selector)
								.setBounds(
										0,
										0,
										getResources().getInteger(
												R.integer.radiobutton),
										getResources().getInteger(
												R.integer.radiobutton));
						radioButton.setCompoundDrawables(null, null, null, null);
						// The id is the list index, and the tag carries the OptionVO that the
						// listener reads back.
						radioButton.setId((int) i);
						radioButton.setButtonDrawable(android.R.color.transparent);
						radioButton.setBackgroundDrawable(null);
						radioButton.setTextSize(13f);
						radioButton.setTag(optionVOList.get(i));
						radioButton.setTextColor(Color.BLACK);
						radioButton.setGravity(Gravity.LEFT);
						radioButton.setPadding(10, 12, 10, 12);

						radioButton
								.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

									@Override
									public void onCheckedChanged(
											CompoundButton buttonView,
											boolean isChecked) {

										// Each check rebuilds the lists from scratch. The new pick
										// replaces the earlier one for this custom option in
										// optionHashMap.
										optionPriceStrings = new ArrayList<String>(
												0);
										optionVOArrayListSingleMain = new ArrayList<OptionVO>(
												0);
										optionVOArrayListSingleMain
												.add((OptionVO) buttonView
														.getTag());
										optionHashMap.put(customOptionVO,
												optionVOArrayListSingleMain);
										popupViewSingleSelection.dismiss();
										// The list holds only the option just picked, so this loop
										// runs once.
										for (int j = 0; j < optionVOArrayListSingleMain
												.size(); j++) {

											mStringCustomOptonID = customOptionVO
													.getId();
											editText.setTextColor(getResources()
													.getColor(
															R.color.blue_color));
											if (optionHashMap.get(customOptionVO)
													.get(j).getPrice() == 0) {
												editText.setText(optionHashMap
														.get(customOptionVO)
														.get(j).getName());
												mStringSingleName = optionHashMap
														.get(customOptionVO)
														.get(j).getName();
												mStringSingleID = optionHashMap
														.get(customOptionVO)
														.get(j).getValue();

											} else {
												if (mGetLoginData
														.getData()
														.getUser()
														.getIs_active()
														.equalsIgnoreCase("2")) {

													if (mStringWishlistPrice
															.equalsIgnoreCase("0")
															|| mStringWishlistPrice
																	.equalsIgnoreCase("3")) {

														editText.setText(optionHashMap
																.get(customOptionVO)
																.get(j)
																.getName());
													} else {

														editText.setText(optionHashMap
																.get(customOptionVO)
																.get(j)
																.getName()
																+ " "
																+ Utility
																		.getDecimalFormateForCheckout(
																				mainActivity,
																				optionHashMap
																						.get(customOptionVO)
																						.get(j)
																						.getPrice(),
																				currencyRate,
																				"##,###,##0.##"));
													}
												} else {

													editText.setText(optionHashMap
															.get(customOptionVO)
															.get(j)
															.getName()
															+ " "
															+ Utility
																	.getDecimalFormateForCheckout(
																			mainActivity,
																			optionHashMap
																					.get(customOptionVO)
																					.get(j)
																					.getPrice(),
																			currencyRate,
																			"##,###,##0.##"));
												}
												mStringSingleName = optionHashMap
														.get(customOptionVO)
														.get(j).getName();
												mStringSingleID = optionHashMap
														.get(customOptionVO)
														.get(j).getValue();

											}

											// Id 10 fills the first slot's cache and any other id
											// fills the second, matching the clear path.
											if (editText.getId() == 10) {
												cachedValue = customOptionVO
														.getId();
												firstOptionValue = optionHashMap
														.get(customOptionVO)
														.get(j).getValue();

											} else {

												cachedThirdValue = customOptionVO
														.getId();
												secondOptionValue = optionHashMap
														.get(customOptionVO)
														.get(j).getValue();
											}
										}

										if (editText.getId() == 10) {
											mStringMultipleNameFirst = mStringSingleName;
											mStringMultipleNameFirstID = mStringSingleID;
										} else if (editText.getId() == 11) {
											mStringMultipleNameSecond = mStringSingleName;
											mStringMultipleNameSecondID = mStringSingleID;
										}

										ArrayList<Integer> optionPriceSingleList = new ArrayList<Integer>();
										// Walks every option field. Each field's tag must be a
										// CustomOptionVO, and only single-selection types add
										// prices.
										for (int k = 0; k < mEditTextArrayList
												.size(); k++) {
											CustomOptionVO customOptionTag = (CustomOptionVO) mEditTextArrayList
													.get(k).getTag();
											ArrayList<OptionVO> selectedOptions = optionHashMap
													.get(customOptionTag);

											if (selectedOptions != null
													&& selectedOptions.size() > 0) {
												if (customOptionTag
														.getType()
														.equalsIgnoreCase(
																Tags.CUSTOM_SINGLESELECTION_VIEW)) {

													for (int j = 0; j < selectedOptions
															.size(); j++) {

														optionPriceStrings
																.add(String
																		.valueOf(selectedOptions
																				.get(j)
																				.getPrice()
																				* currencyRate));
														optionPriceDisplay = Double
																.valueOf(optionPriceStrings
																		.get(j));
														// price of the option just selected, not of the tagged one
														optionPriceSingleList
																.add((int) optionHashMap
																		.get(customOptionVO)
																		.get(j)
																		.getPrice());
													}
												}
											}
										}
										// d ends up as the last collected price, or 0 when nothing
										// was collected. The int cast above drops cents, so 12.75
										// becomes 12.
										double d = 0;

										for (int i = 0; i < optionPriceSingleList
												.size(); i++) {
											d = optionPriceSingleList.get(i);
										}

										// Builds the option string. If only one slot is filled,
										// its name is used. If both are filled, the result is
										// "first - second" with ids joined as "4,9". If both are
										// empty, the result is empty strings.
										if (mStringMultipleNameSecond
												.equalsIgnoreCase("")) {
											mStringFinalName = mStringMultipleNameFirst;
											mStringFinalID = mStringMultipleNameFirstID;
										} else if (mStringMultipleNameFirst
												.equalsIgnoreCase("")) {
											mStringFinalName = mStringMultipleNameSecond;
											mStringFinalID = mStringMultipleNameSecondID;
										} else {
											mStringFinalName = mStringMultipleNameFirst
													+ " - "
													+ mStringMultipleNameSecond;
											mStringFinalID = mStringMultipleNameFirstID
													+ ","
													+ mStringMultipleNameSecondID;
										}
										Utility.debugger("jvs single final name..." + mStringFinalName);

										mProductDetailVO.setOptionstring(mStringFinalName);
										mProductDetailVO.setOptionStringID(mStringFinalID);

										updateCartUI();
										// Converted discount on the each price, for example 100 ×
										// 1.0 × 10 / 100 = 10.
										discountAmount = mProductDetailVO
												.getEachPrice() * currencyRate
												* mProductDetailVO.getDiscount() / 100;
										double specialPrice = 0.0;
										// The special price is the base only when both the
										// discount and the special price are nonzero; otherwise
										// the each price is used.
										if (!(mProductDetailVO.getDiscount() == 0)
												&& !(mProductDetailVO
														.getSpecialPrice() == 0)) {

											specialPrice = mProductDetailVO
													.getSpecialPrice();
										} else {
											specialPrice = mProductDetailVO
													.getEachPrice();
										}
										// Stores this pick's price in the slot of the edit text
										// that opened the popup, so the other slot's price is
										// kept.
										if (editText.getId() == 10) {
											firstOptionPrice = d;

										} else if (editText.getId() == 11) {
											secondOptionPrice = d;

										}
										double mDoubleFinalPriceSingle = specialPrice;
										Utility.debugger("jvs mDoubleFinalPriceSingle..." + mDoubleFinalPriceSingle);
										singleOptionPrice = firstOptionPrice + secondOptionPrice;
										Utility.debugger("jvs mDoublePriceSngleOption..." + singleOptionPrice);

										// Total = base + first + second + basePrice +
										// optionsPrice. For example, 80 + 5 + 3 + 0 + 0 = 88
										// before conversion with currencyRate.
										double mDoubleCustomPriceSingle = mDoubleFinalPriceSingle
												+ singleOptionPrice + basePrice;
										double mDoublecombinedPriceSingle = mDoubleCustomPriceSingle
												+ optionsPrice;
										Utility.debugger("jvs mDoubleCustomPriceSingle..." + mDoublecombinedPriceSingle);

										mTextViewMainPrice
												.setText(Utility
														.getDecimalFormateForCheckout(
																mainActivity,
																mDoublecombinedPriceSingle,
																currencyRate,
																"##,###,##0.##"));

										Utility.debugger("jvs m in else..." + mProductDetailVO.getSpecialPrice() + singleOptionPrice
												+ basePrice + optionsPrice);

										// The struck price always starts from the each price, so
										// it stays above the main price when a special price
										// applies.
										mTextViewDiscountPrice
												.setText(Utility
														.getDecimalFormateForCheckout(
																mainActivity,
																(mProductDetailVO
																		.getEachPrice()
																		+ singleOptionPrice
																		+ basePrice + optionsPrice),
																currencyRate,
																"##,###,##0.##"));
									}
								});

						// setBackground exists only from API 16, so older devices use the
						// deprecated call. The annotations on this method cover both branches.
						if (Build.VERSION.SDK_INT < 16) {
							radioButton
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.custom_divider));
						} else {
							radioButton.setBackground(getResources()
									.getDrawable(R.drawable.custom_divider));

						}

						// Each button gets its own layout params, filling the group's width.
						mRadioGroupLayoutParams = new RadioGroup.LayoutParams(
								RadioGroup.LayoutParams.MATCH_PARENT,
								RadioGroup.LayoutParams.MATCH_PARENT);

						mRadioGroup.addView(radioButton,
								mRadioGroupLayoutParams);

					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
