/*
 * Opens the purchase page whose address is stored in the dev_list_buy_links string resource, using
 * an ACTION_VIEW intent so another app shows it.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 
 * 查看购买地址
 * */
class AddDevice01BuyLinkClickListener implements View.OnClickListener {
	final AddDeviceActivity01 activity;

	AddDevice01BuyLinkClickListener(AddDeviceActivity01 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		String url = activity.getResources().getString(R.string.dev_list_buy_links);

		// Any exception from parsing or starting the intent, such as no app being able to handle
		// the URI, is printed and the click otherwise does nothing.
		try {
			Uri uri = Uri.parse(url);
			intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
