/*
 * A WebView whose constructors all pass their context through getFixedContext. On API 21 and 22
 * that call swaps in a context built from an empty Configuration, and on other versions the
 * caller's context is used unchanged.
 */
package com.pingan.project.lib_comm.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Works around android.content.res.Resources$NotFoundException crashes on SDK 21 and 22
 */
public class LollipopFixedWebView extends WebView {

	public LollipopFixedWebView(Context context) {
		super(getFixedContext(context));
	}

	public LollipopFixedWebView(Context context, AttributeSet attrs) {
		super(getFixedContext(context), attrs);
	}

	public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(getFixedContext(context), attrs, defStyleAttr);
	}

	/**
	 * The four-argument super constructor exists only from API 21; the annotation silences lint
	 * but adds no runtime check.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Fix android.content.res.Resources$NotFoundException: File res/drawable-xxx
	 */
	private static Context getFixedContext(Context context) {
		// Covers exactly API 21 and 22, e.g. SDK 23 returns the caller's context unchanged.
		if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
			return context.createConfigurationContext(new Configuration());
		}
		return context;
	}
}
