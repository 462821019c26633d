package com.fenlalia.views;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.CustomOptionVO;
import com.fenlalia.vos.OptionVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ProductVO;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Product detail screen. It shows the multiple-choice option dialog for up to two option slots,
 * keyed by edit text id 10 (first) and 11 (second), and works the chosen options into the shown
 * prices and the option name and ID strings on mProductDetailVO.
 */
public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, AttributeSelectionManagerTemp.OnAttributeChangeListener
{

    public GetLoginData mGetLoginData;
    public LinearLayout mLinearMultipleMain;
    public ProductDetailVO mProductDetailVO;
    public RelativeLayout.LayoutParams mReLayoutParams;
    public TextView mTextViewDialogCancel;
    public TextView mTextViewDialogOK;
    public TextView mTextViewOptionsTitle;
    public MainActivity mainActivity;
    public Dialog popupViewSingleSelection;

    /**
     * Displayed main price before currency conversion. It is rebuilt whenever a slot is cleared or
     * confirmed.
     */
    double finalPrice = 0.0;

    public String mStringCustomOptonID = "";

    public String mStringWishlistPrice = "";

    ArrayList<ProductVO> productList;

    ArrayList<String> attributeStringList;

    boolean isFirstLoad = false;
    boolean isOptionsLoaded = false;

    boolean isRelatedLoaded = false;
    boolean isAnyOptionSelected = false;

    double currencyRate = 0.0;
    double basePrice2 = 0.0;
    double singleOptionPrice = 0.0;
    double discountAmount = 0.0;
    double firstOptionPrice = 0.0;
    double secondOptionPrice = 0.0;

    /**
     * basePrice is the confirmed price total of slot 10 and optionsPrice that of slot 11. Both are
     * added on top of the product price and singleOptionPrice.
     */
    double basePrice = 0.0;
    public double totalPrice = 0.0;
    double optionsPrice = 0.0;

    public String optionString = "";
    public String newStringOption = "";

    /**
     * Maps each custom option to its option list, which holds the per-option selected flags. The
     * OK handler reads names and prices through this map, so it relies on a checkbox change having
     * stored the list for that custom option.
     */
    public HashMap<CustomOptionVO, ArrayList<OptionVO>> optionHashMap = new HashMap<CustomOptionVO, ArrayList<OptionVO>>(0);

    public TextView mTextViewMainPrice;
    public TextView mTextViewDiscountPrice;

    public String mStringMultipleNameFirst = "";
    public String mStringMultipleNameSecond = "";
    public String mStringMultipleNameFirstID = "";
    public String mStringMultipleNameSecondID = "";


    public String mStringFinalName = "";
    public String mStringFinalID = "";

    /**
     * Whole-unit prices of the options selected in slot 10 and slot 11. They are cleared at each
     * OK press, so a total covers only the current confirmation.
     */
    ArrayList<Integer> firstOptionPrices = new ArrayList<Integer>();
    ArrayList<Integer> secondOptionPrices = new ArrayList<Integer>();

    // The edit text with id 10 holds the first multiple-choice option, the one with id 11 the second.
    public void multipleOptionsView(final CustomOptionVO customOption, final ArrayList<OptionVO> options,
                                    final EditText editText, final boolean isToClear)
    {

        Utility.debugger("jvs edit id..." + editText.getId());

        // The container is refilled on every call, so repeated calls do not stack checkboxes.
        mLinearMultipleMain.removeAllViews();
        Utility.debugger("jvs isToClear in multi..." + isToClear);
        // isToClear resets only the slot owning editText and leaves the other slot's name, ID and
        // price in place.
        if (isToClear)
        {
            isAnyOptionSelected = false;
            if (!isAnyOptionSelected)
            {
                optionHashMap.clear();
                optionString = "";
                if (editText.getId() == 10)
                {
                    mStringMultipleNameFirst = "";
                }
                if (editText.getId() == 11)
                {
                    mStringMultipleNameSecond = "";
                }
                // Combined name rule: when one slot is empty the other stands alone, otherwise the
                // names are joined as "first - second". Here the IDs are joined with " , ".
                if (mStringMultipleNameSecond.equalsIgnoreCase(""))
                {
                    mStringFinalName = mStringMultipleNameFirst;
                    mStringFinalID = mStringMultipleNameFirstID;
                }
                else if (mStringMultipleNameFirst.equalsIgnoreCase(""))
                {
                    mStringFinalName = mStringMultipleNameSecond;
                    mStringFinalID = mStringMultipleNameSecondID;
                }
                else
                {
                    mStringFinalName =  mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                    mStringFinalID =  mStringMultipleNameFirstID + " , " + mStringMultipleNameSecondID;
                }
                // Unticks every option in this list so the next dialog opens with nothing checked.
                if (options != null && options.size() > 0)
                {
                    for (int i = 0; i < options.size(); i++)
                    {
                        options.get(i).setSelected(false);
                    }
                }

                editText.setText("");
                if (editText.getId() == 10)
                {
                    cachedValue = "";
                    firstOptionValue = "";
                    firstOptionPrice = 0.0;
                    basePrice = 0.0;
                }
                if (editText.getId() == 11)
                {
                    cachedThirdValue = "";
                    secondOptionValue = "";
                    secondOptionPrice = 0.0;
                    optionsPrice = 0.0;
                }
                Utility.debugger("jvs come in if mStringFinalName..." + mStringFinalName);
                Utility.debugger("jvs mDoublePriceSngleOption..." + singleOptionPrice);
                Utility.debugger("jvs mTotalMultipleOneMultiple..." + basePrice);
                Utility.debugger("jvs mTotalMultipleTwoMultiple..." + optionsPrice);
                mProductDetailVO.setOptionstring(mStringFinalName);
                mProductDetailVO.setOptionStringID(mStringFinalID);
                // A nonzero special price replaces the each price as the base. For example,
                // special 80, single option 5, slot 10 total 0, slot 11 total 12 gives a main
                // price of 97. With each price 100, the second view then shows 100 + 5 + 0 + 12 =
                // 117.
                if (mProductDetailVO.getSpecialPrice() != 0.0)
                {
                    finalPrice = mProductDetailVO.getSpecialPrice() + singleOptionPrice;
                }
                else
                {
                    finalPrice = mProductDetailVO.getEachPrice() + singleOptionPrice;
                }

                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(
                        mainActivity, (finalPrice + basePrice + optionsPrice), currencyRate, "##,###,##0.##"));
                mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(
                        mainActivity, (mProductDetailVO.getEachPrice() + singleOptionPrice + basePrice + optionsPrice), currencyRate,
                        "##,###,##0.##"));

                updateCartUI();
            }

        }
        else
        {
            // A required option keeps isRelatedLoaded false until OK is pressed. An optional one
            // sets it true at once.
            if (customOption.getIs_required().equalsIgnoreCase("1"))
            {
                isRelatedLoaded = false;
            }
            else
            {
                isRelatedLoaded = true;
            }

            if (customOption.getName() != null && !customOption.getName().equalsIgnoreCase(""))
            {
                mTextViewOptionsTitle.setText(customOption.getName());
            }
            try
            {
                if (options != null && options.size() > 0)
                {

                    for (int i = 0; i < options.size(); i++)
                    {

                        CheckBox relatedProductCheckBox = new CheckBox(mainActivity);
                        // Zero-price options show the name only. Otherwise the price is appended
                        // unless the user's is_active is "2" and mStringWishlistPrice is "0" or
                        // "3".
                        if (options.get(i).getPrice() == 0)
                        {
                            relatedProductCheckBox.setText(options.get(i).getName());
                        }
                        else
                        {
                            if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2"))
                            {

                                if (mStringWishlistPrice.equalsIgnoreCase("0") || mStringWishlistPrice.equalsIgnoreCase("3"))
                                {

                                    relatedProductCheckBox.setText(options.get(i).getName());
                                }
                                else
                                {

                                    relatedProductCheckBox.setText(options.get(i).getName() + " "
                                            + Utility.getDecimalFormateForCheckout(mainActivity, options.get(i).getPrice(),
                                            currencyRate, "##,###,##0.##"));
                                }

                            }
                            else
                            {

                                relatedProductCheckBox.setText(options.get(i).getName() + " "
                                        + Utility.getDecimalFormateForCheckout(mainActivity, options.get(i).getPrice(),
                                        currencyRate, "##,###,##0.##"));
                            }


                        }

                        // The view id doubles as the index into options. The change listener reads
                        // it back with getId, so the id and the list position must stay in step.
                        relatedProductCheckBox.setId(i);
                        relatedProductCheckBox.setTag(options.get(i));

                        if (options.get(i).isSelected())
                            relatedProductCheckBox.setChecked(true);
                        else
                            relatedProductCheckBox.setChecked(false);

                        relatedProductCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                        {

                            @Override
                            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
                            {
                                int index = ((CheckBox) buttonView).getId();

                                options.get(index).setSelected(isChecked);

                                // Stores the list, whose flags were just changed, for this custom
                                // option. The OK handler reads the selection from here.
                                optionHashMap.put(customOption, options);

                            }
                        });
                        mReLayoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        mLinearMultipleMain.addView(relatedProductCheckBox, mReLayoutParams);
                    }
                    // setOnClickListener replaces any earlier handler, so OK and Cancel act only
                    // on the options from the latest call.
                    mTextViewDialogOK.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            isAnyOptionSelected = false;
                            // The dialog is closed first, and everything after it only updates
                            // state and the price and option views.
                            popupViewSingleSelection.dismiss();

                            firstOptionPrices.clear();
                            secondOptionPrices.clear();

                            double doubleFirstTotal = 0.0;
                            double doubleSecondTotal = 0.0;

                            optionString = "";
                            if (customOption.getIs_required().equalsIgnoreCase("1"))
                            {
                                isRelatedLoaded = true;
                            }
                            if (options != null && options.size() > 0)
                            {
                                String strControllinName = "";
                                String strShowName2 = "";
                                String strControllinPrice = "";
                                String strShowName = "";
                                String strShowPrice = "";
                                String strShowID2 = "";
                                String strValue2 = "";
                                String strValue = "";
                                String strMandatory = "0";

                                // Walks every option. Each selected one extends the running
                                // strings and totals, and the views are rewritten after each, so
                                // the last selected option leaves the final values.
                                for (int i = 0; i < options.size(); i++)
                                {

                                    if (options.get(i).isSelected())
                                    {
                                        isAnyOptionSelected = true;
                                        optionString = optionString + optionHashMap.get(customOption).get(i).getName() + ",";
                                        if (optionHashMap.get(customOption).get(i).getPrice() == 0)
                                        {
                                            strControllinName = strControllinName + optionHashMap.get(customOption).get(i).getName()
                                                    + ", ";
                                            // strControllinPrice always collects bare names.
                                            // strControllinName adds a formatted price by the same
                                            // rule used for the checkbox labels.
                                            strControllinPrice = strControllinPrice + optionHashMap.get(customOption).get(i).getName()
                                                    + ", ";
                                        }
                                        else
                                        {
                                            if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2"))
                                            {
                                                if (mStringWishlistPrice.equalsIgnoreCase("0") || mStringWishlistPrice.equalsIgnoreCase("3"))
                                                {

                                                    strControllinName = strControllinName
                                                            + optionHashMap.get(customOption).get(i).getName() + ", ";
                                                }
                                                else
                                                {

                                                    strControllinName = strControllinName
                                                            + optionHashMap.get(customOption).get(i).getName()
                                                            + " "
                                                            + Utility.getDecimalFormateForCheckout(mainActivity, optionHashMap
                                                            .get(customOption).get(i).getPrice(), currencyRate, "##,###,##0.##")
                                                            + ", ";
                                                }

                                            }
                                            else
                                            {

                                                strControllinName = strControllinName
                                                        + optionHashMap.get(customOption).get(i).getName() + " "
                                                        + Utility.getDecimalFormateForCheckout(mainActivity,
                                                        optionHashMap.get(customOption).get(i).getPrice(), currencyRate,
                                                        "##,###,##0.##") + ", ";
                                            }

                                            strControllinPrice = strControllinPrice + optionHashMap.get(customOption).get(i).getName()
                                                    + ", ";
                                        }
                                        strShowName2 = strShowName2 + optionHashMap.get(customOption).get(i).getValue() + ",";
                                        strValue2 = strValue2 + optionHashMap.get(customOption).get(i).getValue() + ",";

                                        // Drops the trailing separator and turns the remaining
                                        // commas into " -". For example, "Red, Blue, " becomes
                                        // "Red - Blue".
                                        int priceCommaIndex = strControllinPrice.trim().lastIndexOf(",");
                                        if (priceCommaIndex != -1)
                                        {
                                            strShowPrice = strControllinPrice.substring(0, priceCommaIndex)
                                                    .replace(",", " -");
                                        }
                                        // strShowName keeps the ", " separators and any prices,
                                        // for example "Red 5, Blue". This is the text shown in
                                        // editText.
                                        if (strControllinName.lastIndexOf(",") != -1)
                                        {
                                            strShowName = strControllinName.substring(0, strControllinName.lastIndexOf(","));
                                        }
                                        if (strShowName2.lastIndexOf(",") != -1)
                                        {
                                            strShowID2 = strShowName2.substring(0, strShowName2.lastIndexOf(","));
                                        }
                                        if (optionString.lastIndexOf(",") != -1)
                                        {
                                            newStringOption = optionString.substring(0, optionString.lastIndexOf(","));
                                        }
                                        // The slot's name and ID are stored by editText id before
                                        // the two slots are combined under the same rule as in the
                                        // clear branch. In this branch the IDs are joined with ","
                                        // alone.
                                        if (editText.getId() == 10)
                                        {
                                            mStringMultipleNameFirst = strShowPrice;
                                            mStringMultipleNameFirstID = strShowID2;

                                        }
                                        else if (editText.getId() == 11)
                                        {
                                            mStringMultipleNameSecond = strShowPrice;
                                            mStringMultipleNameSecondID = strShowID2;
                                        }


                                        if (mStringMultipleNameSecond.equalsIgnoreCase(""))
                                        {
                                            mStringFinalName = mStringMultipleNameFirst;
                                            mStringFinalID = mStringMultipleNameFirstID;
                                        }
                                        else if (mStringMultipleNameFirst.equalsIgnoreCase(""))
                                        {
                                            mStringFinalName = mStringMultipleNameSecond;
                                            mStringFinalID = mStringMultipleNameSecondID;
                                        }
                                        else
                                        {
                                            mStringFinalName = mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                                            mStringFinalID = mStringMultipleNameFirstID + "," + mStringMultipleNameSecondID;
                                        }
                                        mProductDetailVO.setOptionstring(mStringFinalName);
                                        editText.setTextColor(getResources().getColor(R.color.blue_color));
                                        editText.setText(strShowName);
                                        if (strValue2.lastIndexOf(",") != -1)
                                        {
                                            strValue = strValue2.substring(0, strValue2.lastIndexOf(","));
                                        }
                                        Utility.debugger("jvs strValue...." + strValue2);
                                        mProductDetailVO.setOptionStringID(mStringFinalID);

                                        // Records which custom option was confirmed. It is copied
                                        // into the slot's static cache after the loop.
                                        mStringCustomOptonID = customOption.getId();

                                        doubleFirstTotal = 0.0;
                                        if (editText.getId() == 10)
                                        {
                                            // Each price is cast to int before summing, so the
                                            // fraction is dropped. For example, 2.5 and 3.75 add
                                            // to 5, not 6.25.
                                            firstOptionPrices.add((int) optionHashMap.get(customOption).get(i).getPrice());
                                            for (int k = 0; k < firstOptionPrices.size(); k++)
                                            {
                                                doubleFirstTotal += firstOptionPrices.get(k);
                                            }
                                        }
                                        else
                                        {
                                            doubleSecondTotal = 0.0;
                                            if (editText.getId() == 11)
                                            {
                                                secondOptionPrices.add((int) optionHashMap.get(customOption).get(i).getPrice());
                                                for (int k = 0; k < secondOptionPrices.size(); k++)
                                                {
                                                    doubleSecondTotal += secondOptionPrices.get(k);
                                                }
                                            }
                                            // For slot 11 the first total is zeroed, so basePrice
                                            // is left as it was.
                                            doubleFirstTotal = 0.0;
                                        }

                                        // A total of zero does not overwrite the stored slot
                                        // price, which keeps its earlier value.
                                        if (doubleFirstTotal != 0.0)
                                            basePrice = doubleFirstTotal;
                                        if (doubleSecondTotal != 0.0)
                                            optionsPrice = doubleSecondTotal;

                                        // Discount percentage of the each price. For example, 200
                                        // with a discount of 10 gives 20.
                                        discountAmount = (mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount())
                                                / 100;
                                        // The special price is used as the base only when both the
                                        // discount and the special price are nonzero.
                                        if (mProductDetailVO.getDiscount() != 0.0 && mProductDetailVO.getSpecialPrice() != 0.0)
                                        {
                                            basePrice2 = mProductDetailVO.getSpecialPrice();
                                        }
                                        else
                                        {
                                            basePrice2 = mProductDetailVO.getEachPrice();
                                        }
                                        Utility.debugger("jvs 2 mDoubleFinalPrice ..." + basePrice2);
                                        finalPrice = basePrice2 + basePrice + optionsPrice + singleOptionPrice;
                                        Utility.debugger("jvs 2 mTotalMultipleOneMultiple..." + basePrice);
                                        Utility.debugger("jvs 2 mTotalMultipleTwoMultiple..." + optionsPrice);
                                        Utility.debugger("jvs 2 mDoublePriceSngleOption..." + singleOptionPrice);
                                        Utility.debugger("jvs 2 mDoubleFinal..." + finalPrice);
                                        updateCartUI();
                                        mTextViewMainPrice
                                                .setText(Utility.getDecimalFormateForCheckout(mainActivity, finalPrice,
                                                        currencyRate, "##,###,##0.##"));
                                        // Configurable products compare against totalPrice. Other
                                        // products compare against the each price.
                                        if (!mProductDetailVO.getTypeId().equalsIgnoreCase("configurable"))
                                        {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    (mProductDetailVO.getEachPrice() + basePrice + optionsPrice + singleOptionPrice),
                                                    currencyRate, "##,###,##0.##"));
                                        }
                                        else
                                        {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    (totalPrice + basePrice + optionsPrice + singleOptionPrice), currencyRate,
                                                    "##,###,##0.##"));
                                        }
                                        // Marks that at least one option was selected. Without
                                        // this mark, the slot caches are blanked after the loop.
                                        strMandatory = "1";

                                    }
                                    else if (!isAnyOptionSelected)
                                    {
                                        if (editText.getId() == 10)
                                        {
                                            mStringMultipleNameFirst = strShowPrice;
                                        }
                                        else if (editText.getId() == 11)
                                        {
                                            mStringMultipleNameSecond = strShowPrice;
                                        }
                                        if (mStringMultipleNameSecond.equalsIgnoreCase(""))
                                        {
                                            mStringFinalName = mStringMultipleNameFirst;
                                        }
                                        else if (mStringMultipleNameFirst.equalsIgnoreCase(""))
                                        {
                                            mStringFinalName = mStringMultipleNameSecond;
                                        }
                                        else
                                        {
                                            mStringFinalName = mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                                        }
                                        editText.setText("");
                                        mProductDetailVO.setOptionstring(mStringFinalName);
                                        // This second call sets the option string to the raw
                                        // values gathered so far, replacing the combined name set
                                        // just above.
                                        mProductDetailVO.setOptionstring(strValue2);
                                        // The price uses the local totals from this press, which
                                        // are still zero before any selected option.
                                        finalPrice = basePrice2 + doubleFirstTotal + doubleSecondTotal + singleOptionPrice;
                                        mTextViewMainPrice
                                                .setText(Utility.getDecimalFormateForCheckout(mainActivity, finalPrice,
                                                        currencyRate, "##,###,##0.##"));
                                        if (!mProductDetailVO.getTypeId().equalsIgnoreCase("configurable"))
                                        {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##"));
                                        }
                                        else
                                        {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    totalPrice, currencyRate, "##,###,##0.##"));
                                        }
                                        updateCartUI();
                                    }
                                }

                                // Any id other than 10 writes to the second slot's cache.
                                if (editText.getId() == 10)
                                {
                                    cachedValue = mStringCustomOptonID;
                                    firstOptionValue = strValue;
                                }
                                else
                                {
                                    cachedThirdValue = mStringCustomOptonID;
                                    secondOptionValue = strValue;
                                }
                                // With nothing selected, the slot's cached ID and values are
                                // blanked, even though they were just written.
                                if (strMandatory.equalsIgnoreCase("0"))
                                {
                                    if (editText.getId() == 10)
                                    {
                                        cachedValue = "";
                                        firstOptionValue = "";
                                    }
                                    else
                                    {
                                        cachedThirdValue = "";
                                        secondOptionValue = "";
                                    }
                                }
                            }
                        }
                    });
                    mTextViewDialogCancel.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            popupViewSingleSelection.dismiss();
                        }
                    });
                }
            }
            catch (Exception e)
            {
                // Errors while building the list are printed and swallowed. Checkboxes added
                // before the failure stay in the container.
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, so these slot caches are shared by every instance of this fragment and outlive any
     * one of them. cachedValue and firstOptionValue belong to slot 10, and cachedThirdValue and
     * secondOptionValue to the other slot.
     */
    static String cachedValue = "";
    static String firstOptionValue = "";
    static String cachedThirdValue = "";
    static String secondOptionValue = "";

}
