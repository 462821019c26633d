/*
 * Loads the supplier's category list from a web service and shows it as an expandable tree built
 * with AndroidTreeView. The load starts only when the fragment's transition animation ends, or at
 * once when an entering fragment has no usable animation. GetGategoryList runs on a loader worker
 * thread and stores the reply in serverResponseVO. onLoadFinished then reads that field on the
 * main thread. On status "1", getCategoryView recursively turns the category list into tree nodes,
 * and the tree's view is added into the layout container. After every outcome the progress bar is
 * hidden.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.fenlalia.R;
import com.fenlalia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.webservice.GetCategoriesService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.HeaderHolder;
import com.fenlalia.comman.utils.IconTreeItemHolder;
import com.fenlalia.comman.utils.ProfileHolder;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.CategoryVO;
import com.fenlalia.vos.ResponseVO;
import com.fenlalia.vos.ServerResponseVO;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class FragmentCategoryList extends NonCartFragment implements BundleInterface{
	public static final String FRAGMENT_ID = "21";
	private MainActivity mainActivity;
	private AndroidTreeView mainTreeView;
	private ViewGroup containerView;
	
	private PostParseGet mPostParseGet;
	private GetLanguageData.GetLanguage mGetLanguage;
	ServerResponseVO serverResponseVO;
	ArrayList<CategoryVO> categoryList;
	
	View rootView = null;
	SharedPreferences timeStampPreferences, supplierIdPreferences;
    /**
     * The supplier id keys the category request. onCreateView reads it from its own preferences
     * file and falls back to Tags.SUPPLIER_ID when none is stored.
     */
    private String mStringTimeStamp = "", mStringSupplierId = "";
	private ProgressBar pgbCategoryList;
	
	/**
	 * Root of the tree built from the latest successful reply; a new root is made on each success.
	 */
	TreeNode rootNode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		serverResponseVO=new ServerResponseVO();
		categoryList=new ArrayList<CategoryVO>();
		// Placeholder until onCreateView loads the real translations through mPostParseGet.
		mGetLanguage=new GetLanguageData.GetLanguage();
	}
	
	/**
	 * The listener starts loadData once the transition finishes. If nextAnim is 0 or cannot be
	 * loaded, the exception is caught and null is returned, and an entering fragment calls loadData directly.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation animation = null;
		try {
			animation = AnimationUtils.loadAnimation(mainActivity, nextAnim);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {}
				@Override public void onAnimationRepeat(Animation animation) {}
				@Override public void onAnimationEnd(Animation animation) {	loadData(); }
			}); 
				
		} catch (Exception e) {	e.printStackTrace(); if (enter) loadData(); }
		return animation;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_category,null);
		mGetLanguage=mPostParseGet.getLangDataObj(mainActivity);
		
		containerView = (ViewGroup) rootView.findViewById(R.id.group_item_container);		
		pgbCategoryList = ((ProgressBar) rootView.findViewById(R.id.pgbCategoryList));
		
		supplierIdPreferences = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
		mStringSupplierId = supplierIdPreferences.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
		
		timeStampPreferences = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP, Context.MODE_PRIVATE);
		mStringTimeStamp = timeStampPreferences.getString(Tags.TAG_DATE_STAMP, "");
		
		return rootView;
	}
	
	public void loadData(){
		
		// Loading starts only while the fragment is added, because the animation-end callback can
		// arrive after the fragment was removed.
		if(isAdded()){
			
			// Loader id 0 with restartLoader replaces any category request still running for this
			// fragment.
			getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

				@Override
				public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
					TaskExecutor mTaskExecutor=new GetGategoryList(mainActivity, null);
					return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, mTaskExecutor);
				}

				@Override
				public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
					
					if(isAdded())
					{
					
						// Destroying the finished loader makes the next loadData build a fresh
						// GetGategoryList rather than reuse this result.
						getLoaderManager().destroyLoader(0);
						
						if (mPostParseGet.isNetError) {
							
							Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()) .show(mainActivity);
						
						} else if (mPostParseGet.isOtherError) {
							
							Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
							
						} else if (serverResponseVO != null && serverResponseVO.getStatus()!= null) {
							// Only status "1" builds the tree. Any other non-null status adds
							// nothing and just reaches the progress-bar step below.
							if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
								
								// The list is cleared and refilled in place, so the same
								// categoryList object is kept across loads.
								categoryList.clear();
								categoryList.addAll((ArrayList<CategoryVO>) serverResponseVO.getData());
								// getCategoryView attaches the categories under this new root
								// before the tree view is created from it.
								rootNode = TreeNode.root();
								getCategoryView(categoryList, rootNode);
								mainTreeView = new AndroidTreeView(getActivity(), rootNode);
								mainTreeView.setDefaultAnimation(true);
								mainTreeView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
								// The tree's view is added into the layout container, and
								// invalidate asks for a redraw.
								containerView.addView(mainTreeView.getView());
								containerView.invalidate();
								
							}
						} else {
							
							// Reached when the worker's exception set serverResponseVO to null, or
							// when the reply had no status.
							Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
						}
				            	
						// Runs for every outcome, so the spinner is hidden and the container shown
						// even after an error.
						if(pgbCategoryList!=null){
							pgbCategoryList.setVisibility(View.GONE);
						
						}
						containerView.setVisibility(View.VISIBLE);
				
					}
				}
				@Override
				public void onLoaderReset(Loader<TaskExecutor> arg0) { }
			});
		}
	}
	
	/**
	 * Adds one node per category to the given parent and returns that parent. Categories whose
	 * active flag is set but is not "1" (any letter case) are skipped along with all their
	 * children. Example: list [A active "1" with children [B "0", C null flag]] gives root, then
	 * A, then C only.
	 */
	public TreeNode getCategoryView(ArrayList<CategoryVO> categoryList, TreeNode rootNode){
		TreeNode mainHeader, storyHeader;
		for (int i = 0; i < categoryList.size(); i++) {
			if(categoryList.get(i).getStringIsActive() != null){
				if(categoryList.get(i).getStringIsActive().equalsIgnoreCase("1"))
				{
					// A category with children becomes a HeaderHolder node. The recursive call
					// fills it and returns that same node, which is then added to the parent.
					if(categoryList.get(i).getArrayListCategory()!=null && categoryList.get(i).getArrayListCategory().size() > 0){
						mainHeader = new TreeNode(new IconTreeItemHolder.IconTreeItem(categoryList.get(i).getStringCategoryName())).setViewHolder(new HeaderHolder(getActivity(), categoryList.get(i).getLevel(), categoryList.get(i)));
						// Stores the CategoryVO as the tag of the node's view.
						mainHeader.getViewHolder().getNodeView().setTag(categoryList.get(i));
						storyHeader = getCategoryView(categoryList.get(i).getArrayListCategory(), mainHeader);
					}else{
						// A category without children becomes a leaf node shown with
						// ProfileHolder.
						storyHeader = new TreeNode(new IconTreeItemHolder.IconTreeItem(categoryList.get(i).getStringCategoryName())).setViewHolder(new ProfileHolder(getActivity(), categoryList.get(i).getLevel(), categoryList.get(i)));
						storyHeader.getViewHolder().getNodeView().setTag(categoryList.get(i));
					}
					rootNode.addChild(storyHeader);
				}
			}else{
				if(categoryList.get(i).getArrayListCategory()!=null && categoryList.get(i).getArrayListCategory().size() > 0){
					mainHeader = new TreeNode(new IconTreeItemHolder.IconTreeItem(categoryList.get(i).getStringCategoryName())).setViewHolder(new HeaderHolder(getActivity(), categoryList.get(i).getLevel(), categoryList.get(i)));
					mainHeader.getViewHolder().getNodeView().setTag(categoryList.get(i));
					storyHeader = getCategoryView(categoryList.get(i).getArrayListCategory(), mainHeader);
				}else{
					storyHeader = new TreeNode(new IconTreeItemHolder.IconTreeItem(categoryList.get(i).getStringCategoryName())).setViewHolder(new ProfileHolder(getActivity(), categoryList.get(i).getLevel(), categoryList.get(i)));
					storyHeader.getViewHolder().getNodeView().setTag(categoryList.get(i));
				}
				rootNode.addChild(storyHeader);
			}
		}

		// Returns the node it was given, now holding its children; loadData ignores this value.
		return rootNode;
	}
	
	public class  GetGategoryList extends TaskExecutor{		
		protected GetGategoryList(Context context, Bundle data) { super(context, data); }

		@Override
		protected Object execute2() {
			GetCategoriesService mGetCategoriesService=new GetCategoriesService();
			ResponseVO mResponseVO=new ResponseVO();
			// The request is keyed by supplier id. The response id is FRAGMENT_ID followed by the
			// id, so supplier "7" gives "217", and the page id is FRAGMENT_ID.
			mResponseVO.setRequestParams(mStringSupplierId);
			mResponseVO.setResponseId(FRAGMENT_ID+mStringSupplierId);
			mResponseVO.setPageId(FRAGMENT_ID);
			try{
				serverResponseVO=mGetCategoriesService.getAllCategories(mainActivity, mResponseVO, AllURL.NEW_CRM1_URL+Tags.GetCategoryWebservice, true);
			} catch (Exception e) {
				e.printStackTrace();
				serverResponseVO = null;
			}
			return null;
		}

	}
	
	public static FragmentCategoryList newInstance() { return new FragmentCategoryList(); }

	@Override
	public void setDrawerStatus() {
		// Enables the activity's navigation drawer for this screen.
		mainActivity.enableDrawer();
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
