/*
 * Works as a filter test rather than an ordering. compare returns 0 when the product's discounted
 * price lies within the search's min/max range and the product has a selected category (or no
 * category is selected), and -1 otherwise. The currency rate is read from shared preferences on
 * each call and kept in a field.
 */
package com.fenlalia.comman.utils.comparators;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlalia.comman.utils.Utility;
import com.fenlalia.vos.ProductCategoryVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.SearchVO;

import java.util.Comparator;

public class PriceAndCategoryComparator implements Comparator {
    Context context;
    SharedPreferences currencyPrefs;

    double currencyRate = 0.0;

    public PriceAndCategoryComparator(Context context) {
        this.context = context;
    }

    // Returns 0 when the product matches the price range and the selected categories, otherwise -1
    @Override
    public int compare(Object lhs, Object rhs) {
        SearchVO storeVO;
        ProductDetailVO productDetailVOnew;
        // Either argument may be the SearchVO. The other is cast to ProductDetailVO, so any other
        // pair of types throws ClassCastException.
        if (lhs instanceof SearchVO) {
            storeVO = (SearchVO) lhs;
            productDetailVOnew = (ProductDetailVO) rhs;

        } else {
            storeVO = (SearchVO) rhs;
            productDetailVOnew = (ProductDetailVO) lhs;
        }


        // Get value of currency rate selected
        currencyPrefs = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
        // The rate is parsed only when the stored string is non-empty; otherwise the previous
        // call's value (initially 0.0) stays.
        if (!currencyPrefs.getString("", "").equalsIgnoreCase("")) {
            currencyRate = Double.parseDouble(currencyPrefs.getString("", ""));
        }

        double price = Utility.getDiscountedPrice(productDetailVOnew.getEachPrice(), productDetailVOnew.getDiscount(), 1.0);
        Utility.getDecimalFormateForCheckoutWithoutCurrency(context, price, currencyRate, "0.##");
        double Price = price;
        boolean ispriceIn = false;
        boolean iscategoryIn = false;
        int catecount=0;


        // Both bounds are inclusive: with min 10 and max 20, prices 10 and 20 both pass.
        if (Price >= storeVO.getFilterMinPrice() && Price <= storeVO.getFilterMaxPrice()) {
            ispriceIn = true;
        }
        for (ProductCategoryVO categoryVO : storeVO.getProductCategoryVOs()) {
            if (categoryVO.isSelected()) {
                // Membership is tested with contains, which uses ProductCategoryVO's equals.
                if (productDetailVOnew.getCategoryVOs().contains(categoryVO)) {
                    iscategoryIn = true;
                    break;
                }
            }
            else
            {
                // An empty category list gives catecount 0, which equals size 0, so it counts as a
                // match.
                catecount++;
            }
        }
        // No category selected means every category matches
        if(catecount==storeVO.getProductCategoryVOs().size())
        {
            iscategoryIn = true;
        }
        // The result is never positive.
        return (ispriceIn && iscategoryIn) ? 0 : -1;
    }
}
