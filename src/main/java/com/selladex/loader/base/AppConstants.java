package com.selladex.loader.base;

public final class AppConstants {

	/** The tag that Logger prints under. */
	public static final String LOG_TAG = "ImageLoader";
}
