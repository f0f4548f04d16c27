/*
 * Click handler that leaves the photo wall's selection mode by calling the activity's
 * exitCheckMode.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 退出选择模式的点击监听
 */
class PhotoWallBackListener implements View.OnClickListener {
    
    final PhotoWallAallsActivity activity;
    
    PhotoWallBackListener(PhotoWallAallsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitCheckMode();// 退出选择模式
    }
}
