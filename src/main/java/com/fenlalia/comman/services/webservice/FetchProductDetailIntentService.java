package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.vos.ResponseVO;

/**
 * Refreshes one product's details in the background after the details screen has shown them
 * (perhaps from the cache): fetches them again for the stored user and group and replaces the
 * cached answer under the screen's response id. The intent carries Tags.INTENT_PARAM_SKU and
 * Tags.INTENT_PARAM_PRODUCT_ID.
 */
public class FetchProductDetailIntentService extends IntentService {

    public FetchProductDetailIntentService() {
        super(FetchProductDetailIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String sku = intent.getStringExtra(Tags.INTENT_PARAM_SKU);
        String productId = intent.getStringExtra(Tags.INTENT_PARAM_PRODUCT_ID);
        GetLoginData.User user = new PostParseGet(this).getUserDataObj(this).getData().getUser();
        String groupId = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, MODE_PRIVATE).getString(Tags.GROUP_ID, "");

        ResponseVO responseVO = new ResponseVO();
        responseVO.setPageId("12");
        responseVO.setRequestParams(Tags.SUPPLIER_ID + sku + user.getQes_app_user_id());
        responseVO.setResponseId("12" + Tags.SUPPLIER_ID + sku + productId);
        new MultiAttributeProductService().getProductDetailVONamePare(this, responseVO, productId,
                user.getQes_app_user_id(), user.getApp_user_email(), groupId, true);
    }
}
