package com.fenlalia.comman.utils.ui;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BitmapTransform implements Transformation {

	/**
	 * The locals in transform() shadow these fields, so the fields are read through this.
	 */
	int targetWidth;
	int targetHeight;

	public BitmapTransform(int targetWidth, int targetHeight){

		this.targetWidth=targetWidth;
		this.targetHeight=targetHeight;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int targetWidth, targetHeight;
		// scale the longer side to its target and keep the aspect ratio
		if (source.getWidth() > source.getHeight()) {
			targetWidth = this.targetWidth;
			targetHeight = (int) ((double) source.getHeight() / source.getWidth() * targetWidth);
		} else {
			targetHeight = this.targetHeight;
			targetWidth = (int) ((double) source.getWidth() / source.getHeight() * targetHeight);
		}

		Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
		// Picasso requires the input to be recycled when a different bitmap is returned.
		if (result != source) {
			// Same bitmap is returned if sizes are the same
			source.recycle();
		}

		return result;
	}
	@Override
	public String key() {
		return targetWidth + "x" + targetHeight;
	}

}
