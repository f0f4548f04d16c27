/*
 * Main-thread handler for the photo wall that reacts to codes posted by the adapter and by
 * background tasks. Code 1 queries the group's photos and either builds a fresh adapter or shows
 * the empty view. Codes 4 and 5 toggle the delete button, 6 follows a finished deletion by leaving
 * select mode and reloading, and 7 clears the busy flag.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrinor.photoView.PhotoWallAdapter;

class PhotoWallHandler extends Handler {
    
    final PhotoWallAallsActivity activity;
    
    PhotoWallHandler(PhotoWallAallsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:// 加载图片
            // Only a null result counts as empty here; otherwise the new adapter is given the
            // shared selection list and this handler.
            activity.photos = activity.queryPhotos(activity.groupId);
            if (activity.photos != null) { // 如果有照片
                activity.emptyView.setVisibility(View.GONE);
                activity.gridView.setVisibility(View.VISIBLE);
                activity.adapter = new PhotoWallAdapter(activity.context, activity.photos, activity.groupId, activity.selectedPhotos, activity.handler);
                activity.gridView.setAdapter(activity.adapter);
                activity.checkAllButton.setEnabled(true);
            } else {// 如果没有照片 提示没有照片
                activity.checkAllButton.setEnabled(false);
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.gridView.setVisibility(View.GONE);
            }
            break;
        case 3:
            activity.loadPhotos();
            break;
        case 4:// 删除按钮不可用
            activity.deleteButton.setEnabled(false);
            break;
        case 5:// 删除按钮激活
            activity.deleteButton.setEnabled(true);
            break;
        case 6:
            // 退出选择模式
            activity.exitCheckMode();
            // Code 6 relies on deleteDialog being set, since it is dismissed with no null check.
            activity.deleteDialog.dismiss();
            // 重新加载图片
            activity.loadPhotos();
            break;
        case 7:
            activity.busy = false;
            break;
        }
    }
}
