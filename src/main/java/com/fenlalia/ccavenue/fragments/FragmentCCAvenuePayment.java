/*
 * Runs a card payment in a WebView. A background task fetches an RSA public key, encrypts the
 * amount, currency and billing details with it, and then posts the encrypted value with the
 * merchant fields to the gateway. When the result page or the cancel page finishes loading,
 * injected script hands the page HTML to a Java bridge. The bridge reads the outcome and opens the
 * confirmation fragment. Arguments must be set before onCreate, since the task and the bridge read
 * paymentArgs directly.
 */
package com.fenlalia.ccavenue.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenlalia.R;
import com.fenlalia.ccavenue.utility.AvenuesParams;
import com.fenlalia.ccavenue.utility.Constants;
import com.fenlalia.ccavenue.utility.RSAUtility;
import com.fenlalia.ccavenue.utility.ServiceHandler;
import com.fenlalia.ccavenue.utility.ServiceUtility;
import com.fenlalia.comman.services.webservice.CancelOrderIntentService;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.views.CartFragments;
import com.fenlalia.views.FragmentConfirmOrder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * 
 * Payment Fragment for CCAvenue payment
 * 
*/

@SuppressLint("DefaultLocale") public class FragmentCCAvenuePayment 

	extends CartFragments{
		public static final String FRAGMENT_ID = "28";	
		private View fragmentView=null;
		
		//for rsa key and order related data set
		Bundle paymentArgs;
		String paymentUrl="";
		String paymentCode="";
		String paymentRequest="";
		WebView webView;
		CommonHelper commonHelper;
		String orderId="";
		String finalRequestString=null;
		
		private MainActivity mainActivity;
		private ProgressDialog dialog;
		/**
		 * Written by the worker thread in doInBackground and read in onPostExecute. It stays null
		 * when the key response is rejected or encryption fails.
		 */
		String encryptedValue;

		@Override
	    public void doWork() {
	    } 
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        mainActivity = (MainActivity) getActivity();
	        commonHelper =new CommonHelper();
			// With no arguments the fields keep their defaults: empty strings, and null for
			// finalRequestString.
			paymentArgs =getArguments();
	        if (paymentArgs != null) {
	        	paymentUrl=paymentArgs.getString(Tags.PAYMENT_URL);
	            paymentRequest=paymentArgs.getString(Tags.PAYMENT_REQ);
	            paymentCode=paymentArgs.getString(Tags.PAYMENT_CODE);
	            finalRequestString=paymentArgs.getString(Tags.FINAL_REQUEST_STRING);
	            // The key "order_id" is the same literal as AvenuesParams.ORDER_ID, so orderId
	            // matches the id posted to the gateway and is what cancelOrder sends.
	            orderId=paymentArgs.getString("order_id");
	            Utility.debugger("dbg ccavenue page final request....."+finalRequestString);
	            Utility.debugger("dbg ccavenue page mStringPaymentURL...."+paymentUrl);
	            Utility.debugger("dbg ccavenue page Order id...."+orderId);
	        }
	    }
		
		@Override
		public View onCreateView(LayoutInflater inflater, final ViewGroup container,
					Bundle savedInstanceState) {
			fragmentView = inflater.inflate(R.layout.fragment_payment_webview_old, container, false);
			webView=(WebView)fragmentView.findViewById(R.id.fragment_payment_webview_webview);
			
			//Call async task
			new RenderView().execute();			
			return fragmentView;
		}
		
		public void showToast(String toast){
			Toast.makeText(mainActivity, "Toast: "+toast, Toast.LENGTH_LONG).show();
		}
		
		public void onResumeData () {
			mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
			commonHelper.hideKeyboard(mainActivity);
		}
		
		@Override
	    public void onResume()
	    {
	        super.onResume();
	        onResumeData ();
	    }
		
		//Async Task to make http call
		private class RenderView extends AsyncTask<Void, Void, Void> {
					
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Blocks the screen until onPostExecute dismisses it; making it non-cancelable
				// keeps the user from interacting before the post is sent.
				dialog=new ProgressDialog(mainActivity);
				dialog.setMessage(getString(R.string.wait));
				dialog.setCancelable(false);
				dialog.show();
			}
		
			@Override
			protected Void doInBackground(Void... params) {
				ServiceHandler shh =new ServiceHandler();
				List<NameValuePair> valuePairs =new ArrayList<NameValuePair>();
				valuePairs.add(new BasicNameValuePair(AvenuesParams.ACCESS_CODE, paymentArgs.getString(AvenuesParams.ACCESS_CODE)));
				valuePairs.add(new BasicNameValuePair(AvenuesParams.ORDER_ID, paymentArgs.getString(AvenuesParams.ORDER_ID)));	
				
				// The access code and order id go to the key URL from the arguments, and the whole
				// response body is used as the Base64 public key.
				String vResponse=shh.makeServiceCall(paymentArgs.
						getString(AvenuesParams.RSA_KEY_URL), 2, valuePairs);
				Utility.debugger("dbg Key vResponse......"+vResponse);
				
				// A response is accepted only when it is non-empty and has no "ERROR" text;
				// otherwise encryptedValue stays null and onPostExecute stops with a toast.
				if(!ServiceUtility.chkNull(vResponse).equals("") 
						&& ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR")==-1){		                    
					//order details.. build encrypted data
		            StringBuffer vEncVal = new StringBuffer("");
		            vEncVal.append(ServiceUtility.addToPostParams(AvenuesParams.AMOUNT,
		            		paymentArgs.getString(AvenuesParams.AMOUNT)));		            
		            vEncVal.append(ServiceUtility.addToPostParams(AvenuesParams.CURRENCY,
		            		paymentArgs.getString(AvenuesParams.CURRENCY)));		               
		            // Billing fields come from data[0] of the final request JSON. If a key is
		            // missing, the exception stops appending at that field, but the fields already
		            // added are kept and encryption still runs.
		            if(finalRequestString!=null){
		   		        try {	   
		   		           JSONObject jsonFinalRequest=new JSONObject(finalRequestString);
		   		           JSONObject infoBillAddJson=jsonFinalRequest.getJSONArray("data").getJSONObject(0).
		   		        		   getJSONArray("billing_address").getJSONObject(0);
		   		           JSONObject infoShipAddJson=jsonFinalRequest.getJSONArray("data").getJSONObject(0).
			   		        		   getJSONArray("shipping_address").getJSONObject(0);
		   		           
		   		           vEncVal.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_NAME,infoBillAddJson.
		   		        		   getString("firstname")+" "+infoBillAddJson.getString("lastname")));
		   		           vEncVal.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_ADDRESS, 
		   		        		   infoBillAddJson.getString("street")));   
		   		           vEncVal.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_CITY, 
		   		        		   infoBillAddJson.getString("city")));
		   		           vEncVal.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_ZIP, 
		   		        		   infoBillAddJson.getString("postcode")));		   		         
		   		           vEncVal.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_COUNTRY, 
		   		        		   jsonFinalRequest.getJSONArray("data").getJSONObject(0).getString("bill_country")));
		   		           vEncVal.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_EMAIL, 
		   		        		   jsonFinalRequest.getJSONArray("data").getJSONObject(0).getString("email")));
		   		           // The phone number is taken from the shipping address, not the billing
		   		           // one.
		   		           vEncVal.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_TEL, 
		   		        		   infoShipAddJson.getString("telephone")));
		   		        } catch (Exception e) {
		   		    		e.printStackTrace();
		   		    	}
		            }		      
		            
		            // Dropping the last character trims the trailing separator left after the
		            // final pair. RSAUtility returns null on any failure, which leaves
		            // encryptedValue null.
		            encryptedValue= RSAUtility.encrypt(vEncVal.substring(0,vEncVal.length()-1), vResponse);
		            Utility.debugger("dbg vEncVal buffer....."+vEncVal);
		            Utility.debugger("dbg encVal value....."+encryptedValue);
				}
				return null;
			}
		
			@SuppressWarnings("deprecation")
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if(dialog.isShowing()){
					dialog.dismiss();
				}
					
		       // Must be on so the javascript: URLs loaded in onPageFinished can run and reach the
		       // bridge.
		       webView.getSettings().setJavaScriptEnabled(true);
		       
		       // Bridge called by the injected script with the whole document HTML wrapped in head
		       // tags. Checks run in order, so "Aborted" wins over Failure and Success. For
		       // example, a page with "<td>Success</td>" and no "Aborted" gives code true and the
		       // title "Payment Succesful!". If no marker matches, the title is empty, the message
		       // null and the code false, and it still navigates.
		       class MyJavaScriptInterface
			   {
			        @JavascriptInterface
			        public void processHTML(String html)
			        {
			        	String paymentStatusTitle="";
			        	String paymentStatus=null;
			        	// This local shadows the field of the same name; only the local goes into
			        	// the bundle.
			        	boolean paymentCode=false;
			        	Utility.debugger("dbg html "+html);
			            if(html.contains("Aborted")){
			            	paymentStatus="Transaction Cancelled. Your order was not placed!";
			            	paymentCode=false;
			            	paymentStatusTitle="Payment Aborted!";
			            }else if(html.contains("<td>Failure</td>")){
			            	paymentStatus="Transaction Declined. Your order was not placed!";
			            	paymentCode=false;
			            	paymentStatusTitle="Payment Failed!";
			            }else if(html.contains("<td>Success</td>")){
			            	paymentStatus="Transaction Successful!";
			            	paymentCode=true;
			            	paymentStatusTitle="Payment Succesful!";
			            }
			            Utility.debugger("dbg ccavenue postexecute get status....."+paymentStatus);
			            Toast.makeText(mainActivity, paymentStatus, Toast.LENGTH_SHORT).show();
			            FragmentConfirmOrder mFragmentConfirmOrder =new FragmentConfirmOrder();
			            Bundle para =new Bundle	();
			            para.putString("final_order_status_title", paymentStatusTitle);
			            para.putString(Tags.FINAL_ORDER_ID, paymentArgs.getString("order_id"));
			            para.putString("final_order_status_msg", paymentStatus);
			            para.putBoolean("final_order_status_code", paymentCode);
			            para.putString("totalproducts", paymentArgs.getString("totalproducts"));
				        mFragmentConfirmOrder.setArguments(para);
				        mainActivity.addFragment(mFragmentConfirmOrder,false,
			    				4097,Tags.TAG_FRAGMENT_PAYMENT_FINAL);
			        }
		     
			   }
		   	   // The name must match window.HTMLOUT in the injected script.
		   	   webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");		
		       
		       //inner Webviewclient to handle ccavenue page
		       webView.setWebViewClient(new WebViewClient() {
		    	   
		    	  @Override
		    	  public void onPageFinished(WebView view, String url) {		    		
		    		  super.onPageFinished(webView, url);
		    		  Utility.debugger("dbg load url..."+url);		    		 
		    		  
		    		  // Only the response-handler path or an exact (case-insensitive) match of the
		    		  // cancel URL triggers the bridge. Other gateway pages load without being
		    		  // read.
		    		  if(url.indexOf("/ccavResponseHandler.jsp") != -1){
		    			  //html after response from webserver
		    			  webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'"
		    					  +"+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		    		  }else if(url.equalsIgnoreCase(paymentArgs.getString(AvenuesParams.CANCEL_URL))){
		    			  //html after cancel pressed
		    			  webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'"
		    					  +"+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		    		  }
		    	  }
		    	  
		    	  @Override
		    	  public void onReceivedError(WebView view, int errorCode, 
		    			  String description, String failingUrl) {
		    		  // Only shows a toast; the page is not retried and no navigation happens.
		    		  Toast.makeText(mainActivity,"Oh no! "+description, Toast.LENGTH_SHORT).show();
		    	  }
		      	}); 	
		       
		      // The client and bridge are already set up, but without a ciphertext nothing is
		      // posted and the WebView stays empty.
		      if(encryptedValue==null){
		    	  showToast("Unable to start payment. Please try again.");
		    	  return;
		      }
		      StringBuffer vPostParams =new StringBuffer();
		      vPostParams.append(ServiceUtility.addToPostParams(AvenuesParams.ACCESS_CODE,
		          paymentArgs.getString(AvenuesParams.ACCESS_CODE)));
		      vPostParams.append(ServiceUtility.addToPostParams(AvenuesParams.MERCHANT_ID,
		          paymentArgs.getString(AvenuesParams.MERCHANT_ID)));
		      vPostParams.append(ServiceUtility.addToPostParams(AvenuesParams.ORDER_ID,
		          paymentArgs.getString(AvenuesParams.ORDER_ID)));
		      vPostParams.append(ServiceUtility.addToPostParams(AvenuesParams.REDIRECT_URL,
		          paymentArgs.getString(AvenuesParams.REDIRECT_URL)));
		      vPostParams.append(ServiceUtility.addToPostParams(AvenuesParams.CANCEL_URL,
		          paymentArgs.getString(AvenuesParams.CANCEL_URL)));
		      // The ciphertext is URL-encoded because Base64 output can contain '+', '/', '=' and
		      // line breaks, which would corrupt the form body.
		      vPostParams.append(ServiceUtility.addToPostParams(AvenuesParams.ENC_VAL,
		           URLEncoder.encode(encryptedValue)));
		      
		      String vPostData = vPostParams.substring(0, vPostParams.length()-1);
		      try{
				  Utility.debugger("dbg encVal value......"+vPostData);
				  // Sends the form body as UTF-8 bytes in a POST to the gateway's transaction URL.
				  webView.postUrl(Constants.TRANS_URL, EncodingUtils.getBytes(vPostData, "UTF-8"));		    	  
			  }catch(Exception e){
				  showToast("Exception occured while opening webview.");
			  }    
			}
		}
    
		/**
		 * Starts the cancel service for orderId, then shows the confirmation screen with a fixed
		 * cancelled status. It uses the class name as the fragment tag, unlike the bridge, which
		 * uses TAG_FRAGMENT_PAYMENT_FINAL.
		 */
		public void cancelOrder(){
	    	//Service to cancel order
			Intent intent=new Intent(mainActivity,CancelOrderIntentService.class);
    		intent.putExtra("order_id", orderId);
    		mainActivity.startService(intent);
    		
    		//Navigate to completed page
    		FragmentConfirmOrder mFragmentConfirmOrder =new FragmentConfirmOrder();
            Bundle para =new Bundle	();
            para.putString("final_order_status_title", "Payment Cancelled!");
            para.putString(Tags.FINAL_ORDER_ID,orderId);
            para.putString("final_order_status_msg", "Transaction Cancelled. Your order was not placed!");
            para.putBoolean("final_order_status_code", false);
	        mFragmentConfirmOrder.setArguments(para);
	        mainActivity.addFragment(mFragmentConfirmOrder,
    				false,4097,mFragmentConfirmOrder.getClass().getName());
		}
}
