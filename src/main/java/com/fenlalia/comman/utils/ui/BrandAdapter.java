/*
 * Shows brand logos in a list, loading each image with Picasso into a recycled row, and opens the
 * product listing for a brand's category when its row is tapped. The constructor casts the
 * activity to MainActivity and reads the stored login data, so both must be in place before the
 * adapter is built.
 */
package com.fenlalia.comman.utils.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.views.FragmentProductListing;
import com.fenlalia.vos.BrandVO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BrandAdapter  extends ArrayAdapter<BrandVO>{
	private final Activity activity;
	int layoutResource; 
	boolean clickable;
	ArrayList<BrandVO> brands;
	double offset=0;
	String filterText="";
	MainActivity mainActivity;
	CommonHelper commonHelper;
	PostParseGet webService;
	String userId;
	GetLoginData loginData;
	
	
	public BrandAdapter(Activity activity, ArrayList<BrandVO> brands, int layoutResource, boolean clickable) {
		super(activity, layoutResource, brands);
		this.activity = activity;
		this.layoutResource = layoutResource;
		this.clickable=clickable;
		this.brands = brands;
		mainActivity = (MainActivity) activity;
		commonHelper = new CommonHelper();
		webService =new PostParseGet(mainActivity);
		 loginData =	webService.getUserDataObj(mainActivity);
		 userId = loginData.getData().getUser().getQes_app_user_id();
		
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder=null;
		// Rows are inflated once and their ImageView cached in a ViewHolder tag, then reused for
		// later positions.
		if (view == null) {
			LayoutInflater inflator = mainActivity.getLayoutInflater();
			view = inflator.inflate(layoutResource, parent, false);
			holder = new ViewHolder();

			holder.imageView =  (ImageView) view.findViewById(R.id.row_brand_imageview_main);
			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();
		}
		

		try {

			String logo = brands.get(position).getLogo_image();
			// A blank or whitespace-only logo URL becomes null, so Picasso makes no request and
			// shows the placeholder; any error is only printed.
			Picasso.with(mainActivity).load(logo != null && logo.trim().length() == 0 ? null : logo).placeholder(R.drawable.bg_placeholder)
			.into(holder.imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The listener is set on every bind because a recycled row must act on its current
		// position.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(brands!=null){
					// Brands with a null or empty category id do nothing when tapped; others open
					// a listing with FROM_SEARCH false.
					if(brands.get(position).getCategoryId()!=null&&!brands.get(position).getCategoryId().equalsIgnoreCase("")){
						
						FragmentProductListing f= new FragmentProductListing();
						Bundle bundle=new Bundle();
						bundle.putBoolean("FROM_SEARCH", false);
						bundle.putString(Tags.CATEGORY_KEY, brands.get(position).getCategoryId());
						f.setArguments(bundle);
						// 4097: fragment open transition
						mainActivity.addFragment(f, true, 4097, f.getClass().getName());
					
					}
				}
			}
		});
		ClickGuard.guard(view);
		return view;
	}

	static class ViewHolder
	{
		ImageView imageView;
	}
}
