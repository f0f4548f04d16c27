/*
 * Click listener that, on any click, calls MainTabActivity.hideMaskOverlay with the context it was
 * built with.
 */
package com.calrinix.cam;

import android.content.Context;
import android.view.View;

class MainTabLaunchListener implements View.OnClickListener {
    private final Context context;

    MainTabLaunchListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        MainTabActivity.hideMaskOverlay(context);
    }
}
