/*
 * Runs as an IntentService: for each intent it loads the stored login data and fetches that user's
 * notifications. It counts the entries whose is_read is "0" and broadcasts that count with an
 * action and extra key taken from string resources.
 */
package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetNotificationData;
import com.fenlalia.comman.utils.Utility;

public class FetchNotificationData extends IntentService{
	
	private GetLoginData mGetLoginData;
	private GetNotificationData mGetNotificationData;
	private PostParseGet mPostParseGet;
	
	
	public FetchNotificationData() {
		super(FetchNotificationData.class.getName());
	}



	@Override
	public void onCreate() {
		super.onCreate();
		// The helpers are built once per service instance, before any intent is handled.
		mPostParseGet = new PostParseGet(this);
		mGetLoginData = new GetLoginData();	
		mGetNotificationData = new GetNotificationData();
	
	}


	

	@Override
	protected void onHandleIntent(Intent intent) {
		// Replaces the placeholder login object created in onCreate.
		mGetLoginData = mPostParseGet.getUserDataObj(this);
		
		mGetNotificationData = new FetchNotificationListService().listNotification(this, mGetLoginData.getData().getUser().getQes_app_user_id());
		
		Intent lIntent = new Intent();
		
		
		
		// No broadcast is sent when the list is null or empty, so receivers never get a zero count
		// from here.
		if(mGetNotificationData != null && mGetNotificationData.getData() != null && mGetNotificationData.getData().getDetails()!=null
				&& mGetNotificationData.getData().getDetails().size() > 0 ){
					
		
					// Count the unread notifications
					int count = 0;
					for (int i = 0; i <  mGetNotificationData.getData().getDetails().size(); i++) {
						
						// For example, is_read values "0", "1", "0" give a count of 2; the
						// comparison ignores case.
						if(mGetNotificationData.getData().getDetails().get(i).getIs_read().equalsIgnoreCase("0")){
							count++;
						}
					}
					Utility.debugger("jvs notification count in service......."+count);
					
					lIntent.putExtra(getString(R.string.notification_count), count);
					lIntent.setAction(getString(R.string.notification_action));
		  			sendBroadcast(lIntent);
			
			
				}
	
		
	
		
		
	}
	

}
