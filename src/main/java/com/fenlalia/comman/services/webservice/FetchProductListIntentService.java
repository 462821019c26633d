package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.views.FragmentProductListing;
import com.fenlalia.vos.ResponseVO;

import org.json.JSONObject;

/**
 * Refreshes one page of a product listing in the background after the listing screen has shown
 * it (perhaps from the cache): fetches it again, unfiltered, and replaces the cached answer under
 * the screen's response id. The extras are the screen's own field names.
 */
public class FetchProductListIntentService extends IntentService {

    public FetchProductListIntentService() {
        super(FetchProductListIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String categoryId = intent.getStringExtra("mStringCategoryId");
        String search = intent.getStringExtra("mStringSearch");
        String minPrice = intent.getStringExtra("mStringMinPrice");
        String maxPrice = intent.getStringExtra("mStringMaxPrice");
        String sortType = intent.getStringExtra("mStringSortType");
        String page = intent.getStringExtra("mIntPageCount");
        String groupId = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, MODE_PRIVATE).getString(Tags.GROUP_ID, "");

        // the ids of FragmentProductListing's unfiltered request
        ResponseVO responseVO = new ResponseVO();
        responseVO.setPageId(FragmentProductListing.FRAGMENT_ID);
        responseVO.setRequestParams(Tags.SUPPLIER_ID + categoryId);
        responseVO.setResponseId(FragmentProductListing.FRAGMENT_ID + Tags.SUPPLIER_ID + categoryId + search + minPrice + maxPrice + page + sortType + groupId);
        new ProductDetailServiceNew().getCategoryProduct(responseVO, this, AllURL.NEW_CRM1_URL + Tags.GetCategoryProductSearchWebservice,
                categoryId, search, minPrice, maxPrice, new JSONObject(), intent.getStringExtra("mStringUserID"),
                intent.getStringExtra("mStringUserEmail"), page, sortType, groupId, true, true);
    }
}
