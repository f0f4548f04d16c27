package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;

import com.solrinor.photowallfallsdemo.Images;

import java.io.File;
import java.util.Iterator;

/**
 * 6 comes after the media scan that follows a delete: the deleted picture leaves the pager, the
 * title follows, and with no picture left the screen closes.
 */
class ImageDetailsHandler extends Handler {
	final ImageDetailsActivity activity;

	ImageDetailsHandler(ImageDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			// 6 may come more than once for one delete: only pictures whose file is gone are dropped
			boolean removed = false;
			Iterator<String> it = Images.imagePaths.iterator();
			while (it.hasNext()) {
				if (!new File(it.next()).exists()) {
					it.remove();
					removed = true;
				}
			}
			if (!removed) {
				break;
			}
			activity.resultChanged = true;
			activity.pagerAdapter.notifyDataSetChanged();
			int size = Images.imagePaths.size();
			if (size == 0) {
				activity.onBackPressed();
				break;
			}
			if (activity.currentPosition >= size) {
				activity.currentPosition = size - 1;
			}
			activity.viewPager.setCurrentItem(activity.currentPosition);
			activity.titleText.setText((activity.currentPosition + 1) + "/" + size);
			break;
		}
	}
}
