package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.vos.ResponseVO;

/**
 * Refreshes the category tree in the background: GetCategoriesService sends the stored time
 * stamp, keeps a changed tree under the category list's response id and stamps it, so the
 * category screen finds it when the shop answers "unchanged".
 */
public class FetchCategoriesIntentService extends IntentService {

    public FetchCategoriesIntentService() {
        super(FetchCategoriesIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new GetCategoriesService().getAllCategories(this, new ResponseVO(), AllURL.NEW_CRM1_URL + Tags.GetCategoryWebservice, true);
    }
}
