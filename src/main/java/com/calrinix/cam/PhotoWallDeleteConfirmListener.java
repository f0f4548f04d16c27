/*
 * Confirm button of the delete dialog. It closes the dialog if one exists, then asks the activity,
 * reached through the owning listener, to delete the selected photos.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 弹框确认删除监听
 */
class PhotoWallDeleteConfirmListener implements View.OnClickListener {
    
    final PhotoWallDeleteListener owner;
    
    PhotoWallDeleteConfirmListener(PhotoWallDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity.dialog != null) owner.activity.dialog.dismiss();
        owner.activity.deleteSelected(); // 删除当前选中照片
    }
}
