/*
 * Delete button handler that only opens a confirmation dialog; the deletion runs when that
 * dialog's confirm button is pressed.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 删除按钮点击事件
 */
class PhotoWallDeleteListener implements View.OnClickListener {
    
    final PhotoWallAallsActivity activity;
    
    PhotoWallDeleteListener(PhotoWallAallsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog(R.string.alarm_del_btn, new PhotoWallDeleteConfirmListener(this));
    }
}
