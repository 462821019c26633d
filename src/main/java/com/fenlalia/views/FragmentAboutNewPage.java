/*
 * Shows a list of about pages fetched from the server and opens the one tapped. onCreate takes the
 * host MainActivity and builds the helpers; onCreateView inflates the layout, loads the language
 * strings, fills the version label, starts FetchSocialURLIntentService and calls getAllAboutData.
 * That method restarts loader 0 with a LoaderTask wrapping GetAboutPage, whose execute2 stores the
 * reply in the shared serverResponse field; onLoadFinished then checks the error flags on
 * webService and that field, and shows a Snackbar or binds the pages to MyBaseAdapter. doWork and
 * onResume both make the activity's options bar, search icon and toolbar visible.
 */
package com.fenlalia.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.FetchSocialURLIntentService;
import com.fenlalia.comman.services.webservice.GetAboutPageService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.AboutPageVO;
import com.fenlalia.vos.ServerResponseVO;

import java.util.ArrayList;

public class FragmentAboutNewPage extends NonCartFragment {
	private GetLanguageData.GetLanguage mGetLanguage;
	private TextView mTextViewVersion;
	private MainActivity mainActivity;
	public final static String FRAGMENT_ID = "29";
	ListView listView;
	PostParseGet webService;
	/**
	 * Written by GetAboutPage.execute2 and read in onLoadFinished; this field is the only path the
	 * reply takes between them.
	 */
	ServerResponseVO serverResponse;
	ArrayList<AboutPageVO> aboutPages;
	GetLoginData userData;
	private MyBaseAdapter mBaseAdapter;
	private CommonHelper mCommonHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainActivity = (MainActivity) getActivity();
		webService = new PostParseGet(mainActivity);
		userData = new GetLoginData();
		mGetLanguage = new GetLanguageData.GetLanguage();
		mCommonHelper = new CommonHelper();
		aboutPages = new ArrayList<AboutPageVO>();
	}

	private View fragmentView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_about_page, container,
				false);
		// Replaces the empty language object made in onCreate with the stored language data; the
		// version label is its version word, a space, then the app_version string.
		mGetLanguage = webService.getLangDataObj(mainActivity);

		mTextViewVersion = (TextView) fragmentView
				.findViewById(R.id.fragment_about_page_textview_app_version);
		listView = (ListView) fragmentView
				.findViewById(R.id.fragment_about_page_listview);

		mTextViewVersion.setText(mGetLanguage.getVersion() + " " + getString(R.string.app_version));
		userData = webService.getUserDataObj(mainActivity);
		Intent mIntentSocialService = new Intent(mainActivity,
				FetchSocialURLIntentService.class);
		// The service is started again each time the view is created.
		mainActivity.startService(mIntentSocialService);
		getAllAboutData();

		return fragmentView;
	}

	@Override
	public void setDrawerStatus() {
		mainActivity.enableDrawer();
	}

	public void getAllAboutData() {
		// restartLoader drops any earlier loader 0, so each call fetches afresh instead of reusing
		// a finished result.
		getLoaderManager().restartLoader(0, null,
				new LoaderManager.LoaderCallbacks<TaskExecutor>() {

					@Override
					public Loader<TaskExecutor> onCreateLoader(int arg0,
															   Bundle arg1) {
						GetAboutPage getProductDetail = new GetAboutPage(
								mainActivity, null);
						return new LoaderTask<>(mainActivity, getProductDetail);
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> arg0,
											   TaskExecutor loader) {
						// The result can arrive after the fragment is detached, when
						// getLoaderManager and getString would fail.
						if (isAdded()) {
						// Destroying the loader stops the same result being delivered again when
						// the fragment reconnects to it.
						getLoaderManager().destroyLoader(0);

						if (webService.isNetError) {
							Snackbar.with(mainActivity)
									.text(mGetLanguage
											.getCheckinternet())
									.show(mainActivity);
						} else if (webService.isOtherError) {
							Snackbar.with(mainActivity)
									.text(mGetLanguage
											.getNotabletocommunicatewithserver())
									.show(mainActivity);
						} else {
							// A null reply, including one cleared after a failed call, shows the
							// server message; a status other than "1" or null data shows nothing
							// and leaves the list as it was.
							if (serverResponse != null && serverResponse.getStatus() != null) {

								if (serverResponse.getStatus() != null
										&& serverResponse.getStatus().equalsIgnoreCase(
										"1")) {
									if (serverResponse.getData() != null) {
										// The cast holds only if the parser put an ArrayList of
										// AboutPageVO in data; anything else throws
										// ClassCastException here.
										aboutPages = (ArrayList<AboutPageVO>) serverResponse.getData();

										mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_page, aboutPages);
										listView.setAdapter(mBaseAdapter);

									}
								}
							} else {
								Snackbar.with(mainActivity)
										.text(mGetLanguage
												.getNotabletocommunicatewithserver())
										.show(mainActivity);
							}
						}
					}

					}

					@Override
					public void onLoaderReset(Loader<TaskExecutor> arg0) {

					}
				});
	}

	/**
	 * Built with null parameters; execute2 returns null because the reply travels through
	 * serverResponse instead.
	 */
	public class GetAboutPage extends TaskExecutor {

		protected GetAboutPage(Context context, Bundle parameters) {
			super(context, parameters);
		}

		@Override
		protected Object execute2() {
			GetAboutPageService service = new GetAboutPageService();
			try {
				serverResponse = service.getAboutPageData(mainActivity,
						AllURL.NEW_CRM1_URL + Tags.GetPagesWebservice);
			} catch (Exception e) {
				// A failed call is printed and clears serverResponse, so no earlier value is shown.
				e.printStackTrace();
				serverResponse = null;
			}
			return null;
		}
	}

	/**
	 * Caches the row's text view in the row's tag so a recycled row skips findViewById.
	 */
	public class ViewHolder {
		TextView pageNameView;

	}

	public class MyBaseAdapter extends ArrayAdapter<AboutPageVO> {

		ArrayList<AboutPageVO> pages;

		public MyBaseAdapter(Context context, int resource,
				ArrayList<AboutPageVO> pages) {
			super(context, resource, pages);
			this.pages = pages;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			View view;
			// A null convertView means a fresh row is inflated; otherwise the recycled row and its
			// holder are reused.
			if (convertView == null) {
				holder = new ViewHolder();
				view = mainActivity.getLayoutInflater().inflate(
						R.layout.row_page, parent, false);
				holder.pageNameView = (TextView) view
						.findViewById(R.id.row_page_textview_name);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// A null or empty name is set to blank so a recycled row does not keep the previous
			// page's name.
			if (pages.get(position).getPage_name() != null
					&& !pages.get(position).getPage_name()
							.equalsIgnoreCase("")) {
				holder.pageNameView.setText(pages.get(position).getPage_name());
			} else {
				holder.pageNameView.setText("");

			}
			// A new listener is set on each bind, capturing this row's position.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					if (!mCommonHelper.check_Internet(getActivity())) {
						Snackbar.with(mainActivity)
								.text(mGetLanguage.getCheckinternet())
								.show(mainActivity);
					} else {
						// An external URL opens in a web view, otherwise the page content is shown
						if (!pages.get(position).getExternal_url()
								.equalsIgnoreCase("")) {
							FragmentYoutubeWebview fragmentYoutubeWebview = new FragmentYoutubeWebview();
							Bundle bundle = new Bundle();
							// The URL is passed under the app_name string as its key; the content
							// below uses the same key.
							bundle.putString(getString(R.string.app_name),
									pages.get(position).getExternal_url());
							fragmentYoutubeWebview.setArguments(bundle);
							mainActivity
									.addFragment(
											fragmentYoutubeWebview,
											true,
											FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
											fragmentYoutubeWebview.getClass()
													.getName());
						} else {
							// If both the external URL and the content are empty, a tap opens
							// nothing; getExternal_url must be non-null or the check above throws.
							if (!pages.get(position).getPage_content()
									.equalsIgnoreCase("")) {
								FragmentProductDetailFullDescription fragmentProductDetailFullDescription = new FragmentProductDetailFullDescription();
								Bundle bundle = new Bundle();
								bundle.putString(getString(R.string.app_name),
										pages.get(position).getPage_content());
								// Marks the description fragment as opened from this list.
								bundle.putBoolean("fromabout", true);
								fragmentProductDetailFullDescription
										.setArguments(bundle);
								mainActivity
										.addFragment(
												fragmentProductDetailFullDescription,
												true,
												FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
												fragmentProductDetailFullDescription
														.getClass().getName());

							}
						}
					}
				}
			});
			ClickGuard.guard(view);
			return view;
		}
	}

	@Override
	public void doWork() {
		super.doWork();
		onResumeData();
	}

	public void onResumeData() {
		// Each view is checked for null, as the activity may not have built it yet.
		if (mainActivity.mRelativeLayoutOptions != null)
			mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
		if (mainActivity.mImageViewSearch != null) {
			mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
		}
		if (mainActivity.toolbar != null)
			mainActivity.toolbar.setVisibility(View.VISIBLE);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the bars on return, undoing what a CartFragments subclass's doWork hid.
		onResumeData();
	}

}
