package com.solrinor.activity.view;

import android.content.Context;
import android.view.View;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh header for the PtrFrameLayout lists: the library's classic header (rotating
 * arrow, state text, last update time), which already implements PtrUIHandler.
 */
public class PullRefreshHeader extends PtrClassicDefaultHeader {

	public PullRefreshHeader(Context context) {
		super(context);
	}

	/**
	 * A pull may start only while the content is scrolled to its top.
	 */
	public static boolean canContentPullDown(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	public static boolean canPullDown(PtrFrameLayout frame, View content, View header) {
		return canContentPullDown(frame, content, header);
	}
}
