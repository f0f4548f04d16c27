/*
 * Opens the device-purchase page in WebViewActivity when clicked. The page title and address are
 * passed to it as the "title" and "url" bundle extras.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class BuyLinksClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    BuyLinksClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The address comes from a string resource. The title is the current text of the
        // activity's buy label, so the web screen shows the same wording as the button.
        String uri = this.activity.getResources().getString(R.string.dev_list_buy_links);
        try {
            Intent intent2 = new Intent();
            intent2.setClass(DeviceListActivity.parentContext, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", this.activity.buyDeviceText.getText().toString());
            bundle.putString("url", uri);
            intent2.putExtras(bundle);
            this.activity.startActivity(intent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
