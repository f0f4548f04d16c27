/*
 * Drives the photo wall's select button through the shared static checkState. State 0 is normal
 * browsing, 1 is select mode with nothing chosen, and 2 is everything chosen. Each press clears
 * the selection list, sets the button label and delete button, and refreshes the grid.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 全选按钮点击监听
 */
class PhotoWallCheckAllListener implements View.OnClickListener {
    
    final PhotoWallAallsActivity activity;
    
    PhotoWallCheckAllListener(PhotoWallAallsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Press cycle: 0 goes to 1, 1 goes to 2, and 2 goes back to 1. This listener never sets
        // checkState back to 0.
        if (PhotoWallAallsActivity.checkState == 0) {// 没有进入选择模式
            // 删除按钮不可用
            activity.deleteButton.setEnabled(false);
            // 清空选中照片
            activity.selectedPhotos.clear();
            // 设置选择模式状态为1
            PhotoWallAallsActivity.checkState = 1;
            // 显示操作栏
            activity.bottomBar.setVisibility(View.VISIBLE);
            // 设置文本为全选
            activity.checkAllButton.setText(R.string.photo_wall_check_all);
            // 更新界面显示
            activity.adapter.notifyDataSetChanged();
            activity.updateSelectionUi();
        } else if (PhotoWallAallsActivity.checkState == 1) {// 还没有全选
            // 删除按钮激活
            activity.deleteButton.setEnabled(true);
            // 清空选中图片表
            activity.selectedPhotos.clear();
            // 设置选择模式为2
            PhotoWallAallsActivity.checkState = 2;
            // Only state 2 enables delete here; in state 1 it stays off until the handler enables
            // it with code 5.
            activity.checkAllButton.setText(R.string.photo_wall_cancel_check_all);
            activity.adapter.notifyDataSetChanged();
        } else if (PhotoWallAallsActivity.checkState == 2) {// 已全选
            // 删除按钮不可用
            activity.deleteButton.setEnabled(false);
            // 清空选中图片表
            activity.selectedPhotos.clear();
            // 设置选择模式为1
            PhotoWallAallsActivity.checkState = 1;
            activity.checkAllButton.setText(R.string.photo_wall_check_all);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
