/*
 * A single-method contract for packing any object into a Bundle.
 */
package com.fenlalia.views;

import android.os.Bundle;

public interface BundleInterface{
	public Bundle getBundle(Object object);
}
