/*
 * Puts a loaded thumbnail into the device-list row that requested it, finding that row's ImageView
 * by a tag equal to the image URI.
 */
package com.calrinix.cam;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solrinor.photoView.loader.ImageCallback;

class DeviceThumbnailCallback implements ImageCallback {
    final DeviceListActivity.DeviceAdapter adapter;

    DeviceThumbnailCallback(DeviceListActivity.DeviceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String uri) {
        ImageView imgView = (ImageView) this.adapter.listView.findViewWithTag(uri);
        // If no view in the list carries that tag any longer, or the bitmap is null, the list is
        // left unchanged.
        if (bitmap != null && imgView != null) {
            imgView.setImageBitmap(bitmap);
        }
    }
}
