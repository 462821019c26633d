/*
 * Runs as an IntentService to load home screen data for the logged-in user off the main thread.
 * onCreate reads the saved supplier id and, when the group preference is set, the group id.
 * onHandleIntent then loads the stored login data through PostParseGet and fills a ResponseVO with
 * request and response ids. It calls getStoreData on StoreHomePageService or
 * StoreHomePageServiceNewTheme_copy depending on Tags.AppTheme. Nothing is sent back to the
 * starter of the intent, and exceptions from the store calls are printed and dropped.
 */
package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.vos.ResponseVO;

public class FetchHomeScreenDataIntentService extends IntentService {

	GetLoginData loginData;
	PostParseGet postParseGet;
	SharedPreferences supplierPreferences;
	SharedPreferences groupPreferences;

	private String mStringSupplierId = "";
	private String mStringGroupID = "";

	/**
	 * The system creates services through a no-argument constructor; the class name passed up
	 * becomes the worker thread's name.
	 */
	public FetchHomeScreenDataIntentService() {
		super(FetchHomeScreenDataIntentService.class.getName());
	}

	@Override
	public void onCreate() {
		super.onCreate();

		loginData = new GetLoginData();
		postParseGet = new PostParseGet(this);

		// Mode 0 is Context.MODE_PRIVATE. A missing TAG_SUP_ID gives an empty supplier id, which
		// then adds nothing to the ids built later.
		supplierPreferences = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);

		mStringSupplierId = supplierPreferences.getString(Tags.TAG_SUP_ID, "");

		groupPreferences = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, 0);
		// The group id is read only when this preference file holds a non-empty value under
		// TAG_SHARED_PREFERENCE_GROUP_ID; otherwise mStringGroupID stays empty.
		if (!groupPreferences.getString(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, "").equalsIgnoreCase("")) {
			mStringGroupID = groupPreferences.getString(Tags.GROUP_ID, "");
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// Replaces the GetLoginData made in onCreate. The nested null checks guard each level down
		// to data.user, and if any level is null no request is made.
		loginData = postParseGet.getUserDataObj(FetchHomeScreenDataIntentService.this);
		StoreHomePageService store = new StoreHomePageService();
		StoreHomePageServiceNewTheme_copy storeTheme=new StoreHomePageServiceNewTheme_copy();
		ResponseVO responseVO = new ResponseVO();
		
		if (loginData != null){
			if (loginData.getData() != null) {
				if (loginData.getData().getUser() != null) {

					// Supplier id and user id are joined with no separator, for example supplier
					// "12" and user "7" give "127".
					responseVO.setRequestParams(mStringSupplierId
							+ loginData.getData().getUser().getQes_app_user_id());

					// Both theme branches set response id "4" followed by supplier id and user id,
					// and page id "4". When AppTheme is empty, neither is set.
					if (!Tags.AppTheme.equalsIgnoreCase("")) {

						if (Tags.AppTheme.equalsIgnoreCase("1")) {

							responseVO
									.setResponseId("4"+ mStringSupplierId
											+ loginData.getData().getUser()
													.getQes_app_user_id());
							responseVO.setPageId("4");

						}  else {

							responseVO
									.setResponseId("4"+ mStringSupplierId
											+ loginData.getData().getUser()
													.getQes_app_user_id());
							responseVO.setPageId("4");

						}

					}
					
					// Theme "1", compared ignoring case, uses HomeScreenWebservice on
					// StoreHomePageService. Any other non-empty theme uses NewHomeScreenWebservice
					// on the _copy class with an extra "0" argument. An empty theme falls back to
					// the first call.
					if (!Tags.AppTheme.equalsIgnoreCase("")) {

						if (Tags.AppTheme.equalsIgnoreCase("1")) {
							
							// Each store call has its own try, so a failure is printed and the
							// intent simply finishes.
							try {
								store.getStoreData(
										FetchHomeScreenDataIntentService.this,
										AllURL.NEW_CRM1_URL
												+ Tags.HomeScreenWebservice, loginData
												.getData().getUser()
												.getQes_app_user_id(), loginData
												.getData().getUser()
												.getApp_user_email(),
												mStringGroupID,
										responseVO, true);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							try {

								storeTheme.getStoreData(
										FetchHomeScreenDataIntentService.this,
										AllURL.NEW_CRM1_URL
												+ Tags.NewHomeScreenWebservice, loginData
												.getData().getUser()
												.getQes_app_user_id(), loginData
												.getData().getUser()
												.getApp_user_email(),"0",
												mStringGroupID,
										responseVO, true);
								
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}else{
						
						try {
							store.getStoreData(FetchHomeScreenDataIntentService.this,
									AllURL.NEW_CRM1_URL + Tags.HomeScreenWebservice, loginData
											.getData().getUser()
											.getQes_app_user_id(), loginData
											.getData().getUser()
											.getApp_user_email(), mStringGroupID,
									responseVO, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			}
		}

	}

}
