/*
 * Shows a grid of brands fetched from a web service, filtered by the brand type and category id
 * passed in the fragment arguments. onCreateView inflates the layout and calls getBrandData, which
 * runs GetBrandData on a loader worker thread. The worker writes the reply into mServerResponseVO
 * and the error flag into mPostParseGet; both fields are shared with the loader callback.
 * onLoadFinished then runs on the main thread and reads those fields. An error shows a snackbar,
 * status "1" with rows fills the grid through BrandAdapter, and anything else shows the server
 * message in the no-data text. onResume and doWork make the activity's options bar, search icon
 * and toolbar visible.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.webservice.FetchBrandResult;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.ui.BrandAdapter;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.BrandVO;
import com.fenlalia.vos.ServerResponseVO;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class FragmentBrand extends NonCartFragment implements BundleInterface{
	public static final String FRAGMENT_ID = "30";
	public View fragmentView = null;
	private MainActivity mainActivity;
	
	private LinearLayout mRelativeLayoutGrid;
	
	private BrandAdapter mGridViewAdapter;
	private PostParseGet mPostParseGet;
	private GetLanguageData.GetLanguage mGetLanguage;
	private ServerResponseVO mServerResponseVO;
	private GridView mGridViewMain;
	
	TextView textViewNoData;
	Bundle arguments;
	private ProgressBar pgbProductList;
	private ArrayList<BrandVO> arrayListBrandDetails;
	
	/**
	 * Both filter values are sent with the brand request. They are read from the arguments in
	 * onCreate, stay empty when there are no arguments, and become null if a key is missing from
	 * the bundle.
	 */
	private String mStringBrand = "";				//BRAND_TYPE;
	private String mStringCategoryId = "";			//CATEGORY_KEY;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mGetLanguage = new GetLanguageData.GetLanguage();
		mServerResponseVO = new ServerResponseVO();
		arguments = getArguments();
		arrayListBrandDetails = new ArrayList<BrandVO>();
		//set bundle values
		if(arguments!=null){
			mStringBrand = arguments.getString(Tags.BRAND_TYPE);
			mStringCategoryId = arguments.getString(Tags.CATEGORY_KEY);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_brand, container,false);
		// Replaces the blank language object made in onCreate with the loaded translations, before
		// any label below reads from it.
		mGetLanguage=mPostParseGet.getLangDataObj(mainActivity);
		
		pgbProductList = (ProgressBar) fragmentView.findViewById(R.id.fragment_brand_pgbSearchProduct);
		
		mGridViewMain = (GridView) fragmentView.findViewById(R.id.fragment_brand_gridview);
		
		mRelativeLayoutGrid = (LinearLayout) fragmentView.findViewById(R.id.fragment_brand_viewFlipper);
		
		textViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_brand_textview_no_data);
		
		textViewNoData.setText(mGetLanguage.getNodataavailable());
		
		// The fetch starts on every view creation, so a view rebuilt from the back stack requests
		// the brands again.
		getBrandData();
		
		return fragmentView;
	}
	
	public void getBrandData() {
		// Loader id 0 with restartLoader drops any request this fragment still has running and
		// starts a new one built from GetBrandData.
		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>(){

			@Override
			public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
				TaskExecutor mTaskExecutor=new GetBrandData(mainActivity, null);
				return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, mTaskExecutor);
			}

			@Override
			public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
				
				// The worker can finish after the fragment was removed; the result is then
				// ignored, and no loader call or view update is made.
				if(isAdded()){
					
					// Destroying the finished loader makes the next restartLoader build a fresh
					// GetBrandData instead of handing back this result again.
					getLoaderManager().destroyLoader(0);
					
					// Error flags are checked before the response. A reply with a null status has
					// already set isOtherError in execute2, so the status branch only sees
					// non-null statuses.
					if (mPostParseGet.isNetError) 
						Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()) .show(mainActivity);
					
					else if (mPostParseGet.isOtherError) 
						Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
					
					else if (mServerResponseVO != null && mServerResponseVO.getStatus() != null) {
						// Status "1", in any letter case, means success; any other value goes to
						// the no-data branch with the server's message.
						if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
							
							pgbProductList.setVisibility(View.GONE);
							mRelativeLayoutGrid.setVisibility(View.VISIBLE);
							// Empties the previous list before the reference is pointed at the new
							// response data.
							if (arrayListBrandDetails != null) arrayListBrandDetails.clear();
							arrayListBrandDetails = (ArrayList<BrandVO>) mServerResponseVO.getData();

							// A success with null or empty data is shown like a failed status: the
							// grid is hidden, the server message is shown, and a no-data snackbar
							// appears.
							if(arrayListBrandDetails != null && arrayListBrandDetails.size() > 0)
							{
								mGridViewAdapter = new BrandAdapter(mainActivity, arrayListBrandDetails, R.layout.row_product_brand, true);
								mGridViewMain.setAdapter(mGridViewAdapter);
								
							}else{
								
								mRelativeLayoutGrid.setVisibility(View.GONE);
								pgbProductList.setVisibility(View.GONE);
								
								textViewNoData.setText(mServerResponseVO.getMsg());
								textViewNoData.setVisibility(View.VISIBLE);

								Snackbar.with(mainActivity).text(mGetLanguage.getNodatafound()).show(mainActivity);

							}
		        		
		        		}else{
		        			mRelativeLayoutGrid.setVisibility(View.GONE);
							pgbProductList.setVisibility(View.GONE);
							
							textViewNoData.setText(mServerResponseVO.getMsg());
							textViewNoData.setVisibility(View.VISIBLE);

							Snackbar.with(mainActivity).text(mGetLanguage.getNodatafound()).show(mainActivity);
		        	
		        		}
					}
				}
			}

			@Override
			public void onLoaderReset(Loader<TaskExecutor> arg0) { }	
		});
		
	}
	

	public class  GetBrandData extends TaskExecutor{		
		protected GetBrandData(Context context, Bundle data) { super(context, data); }

		@Override
		protected Object execute2() {
			try {
				FetchBrandResult mFetchBrandResult = new FetchBrandResult();
				// Runs on the loader's worker thread. The result is passed through the
				// mServerResponseVO field, not the return value. A failed fetch answers no
				// status, and an exception keeps the earlier value: both set the error flag.
				mServerResponseVO = mFetchBrandResult.fetchBrandResult(mainActivity, AllURL.NEW_CRM1_URL+Tags.GetBrandsWebservice, mStringCategoryId, mStringBrand);
				// A non-null status clears a flag left set by an earlier failed run. A null
				// response throws on getStatus and ends in the catch below.
				mPostParseGet.isOtherError = mServerResponseVO.getStatus() == null;
			} catch (Exception e) {
				e.printStackTrace();
				mPostParseGet.isOtherError = true;
			}
			return null;
		}

	}
	
	public static FragmentBrand newInstance() { return new FragmentBrand(); }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	
	@Override
	public void doWork() {
		super.doWork();
		onResumeData();
	}
	
	/**
	 * Shows the activity's options bar, search icon and toolbar, each only if that view exists. It
	 * is called from both onResume and doWork.
	 */
	public void onResumeData(){
		if(mainActivity.mRelativeLayoutOptions != null) mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
		if(mainActivity.mImageViewSearch != null) mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
		if(mainActivity.toolbar!=null) mainActivity.toolbar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		onResumeData();
	}

	@Override
	public Bundle getBundle(Object mobileServiceData) {
		// This screen builds no bundle, so callers get null.
		return null;
	}
	
}
