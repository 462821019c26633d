/*
 * Shows an HTML string taken from the fragment arguments as styled text in a single TextView.
 * MyTagHandler receives the tags that Html.fromHtml does not handle itself. onResume and doWork
 * make the activity's options bar, search icon and toolbar visible.
 */
package com.fenlalia.views;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.ui.MyTagHandler;
import com.fenlalia.controllers.MainActivity;

public class FragmentCommonDescription extends NonCartFragment{
	public static final String FRAGMENT_ID = "34";

	Bundle arguments;
	TextView titleTextView;
	String htmlText = "";

	private MainActivity mainActivity;
	private PostParseGet mPostParseGet;
	public View fragmentView = null;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPostParseGet = new PostParseGet(mainActivity);
        mainActivity = (MainActivity) getActivity();
        arguments = getArguments();
        
		if(arguments!=null)
			htmlText = arguments.getString(getString(R.string.app_name));
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_text_description, container, false);
		titleTextView = (TextView)fragmentView.findViewById(R.id.fragment_text_description_textview_title);
		// With a null image getter, img tags load no image; tags that fromHtml does not know are
		// passed to MyTagHandler.
		titleTextView.setText(Html.fromHtml(htmlText,null, new MyTagHandler()));
		return  fragmentView;
	}
	
	public static FragmentCommonDescription newInstance() { return new FragmentCommonDescription(); }
	
	@Override
	public void doWork() {
		super.doWork();
		onResumeData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		onResumeData();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * Shows the activity's options bar, search icon and toolbar, each only if that view exists. It
	 * is called from both onResume and doWork.
	 */
	public void onResumeData(){
		if(mainActivity.mRelativeLayoutOptions != null) mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
		if(mainActivity.mImageViewSearch != null) mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
		if(mainActivity.toolbar != null) mainActivity.toolbar.setVisibility(View.VISIBLE);
	}
	
	
}
