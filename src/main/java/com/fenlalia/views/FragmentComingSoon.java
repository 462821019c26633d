/*
 * Defines a WebView client that keeps each clicked link inside the same WebView. When a page under
 * the base address finishes loading, the client fills the page's device id, device type and push
 * token fields through JavaScript. onCreateView reads the device's ANDROID_ID into
 * mStringAndroidId, which the client inserts later.
 */
package com.fenlalia.views;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlalia.R;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;

public class FragmentComingSoon extends NonCartFragment{
	private View fragmentView = null;
	MainActivity mainActivity2;
	/**
	 * Base address; onPageFinished fills the fields only on pages whose url starts with it.
	 */
	String url="http://crm.example/";
	private String mStringAndroidId = "";
	
	public WebViewClient webViewClient= new WebViewClient(){
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Utility.debugger("jvs shouldOverrideUrlLoading");
			view.loadUrl(url);
			return false;
	   }
		@Override
		public void onPageFinished(WebView webView, String url) {
			// After each page of the site finishes, it fills inputs api_device_id, api_device_type and
			// api_device_token. If the page lacks one of these ids, the script stops at that
			// point.
			Utility.debugger("jvs url "+url);
			// Null urls and pages outside the base address are left untouched.
			if (url == null || !url.startsWith(FragmentComingSoon.this.url)) {
				return;
			}
	        webView.loadUrl("javascript:document.getElementById('api_device_id').value='"+mStringAndroidId+"';" +
	        		"document.getElementById('api_device_type').value='"+Tags.AppDeviceType+"';" +
	        		"document.getElementById('api_device_token').value='"+Tags.mStringGCMID+"'");
	    }
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity2 = (MainActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.test_layout, container, false);
		// The id is read here, so a page that finishes before this point gets the earlier value of
		// mStringAndroidId.
		mStringAndroidId = Settings.Secure.getString(mainActivity2.getContentResolver(), Settings.Secure.ANDROID_ID);
		return fragmentView;
	}
	
	/* Methods callable from JavaScript */
    public class WebAppInterface
    {    
    	/** Logs the HTML passed from the web page */
        @JavascriptInterface
        public void processHTML(String html)
        {
           Utility.debugger("jvs get toast..."+html);
        }
    }
	
	@Override
	public void doWork() {
		super.doWork();
		onResumeData();
	}
	
	/**
	 * Empty, so doWork changes nothing in the activity's bars on this screen.
	 */
	public void onResumeData(){}
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
