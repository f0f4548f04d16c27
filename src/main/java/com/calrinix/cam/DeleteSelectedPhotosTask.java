/*
 * Deletes each photo in the activity's selection list in turn, then posts message 6 so the wall
 * leaves select mode and reloads.
 */
package com.calrinix.cam;

class DeleteSelectedPhotosTask implements Runnable {
    
    final PhotoWallAallsActivity activity;
    
    DeleteSelectedPhotosTask(PhotoWallAallsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.selectedPhotos.size(); i++) {
            activity.deletePhoto(activity.selectedPhotos.get(i));
        }
        activity.handler.sendEmptyMessage(6);// 发送刷新列表消息
    }
}
