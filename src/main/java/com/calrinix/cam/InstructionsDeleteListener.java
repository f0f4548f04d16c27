/*
 * Deletes the screenshot given to the constructor when the dialog button is pressed. Only if the
 * file was actually deleted does it update the path list, the bitmap cache, the gallery and the
 * count.
 */
package com.calrinix.cam;

import android.content.DialogInterface;

import java.io.File;

/**
 * 截图浏览 删除当前图片
 */
class InstructionsDeleteListener implements DialogInterface.OnClickListener {
	final InstructionsActivity activity;
	final String file;

	InstructionsDeleteListener(InstructionsActivity activity, String file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (new File(file).delete()) {
			activity.imagePaths.remove(file);
			InstructionsActivity.bitmapCache.remove(file);
			// progressView is created by InstructionsLoadTask, so it is null until loading has
			// finished.
			if (activity.progressView != null) {
				activity.progressView.notifyDataSetChanged();
			}
			activity.orderText.setText(activity.imagePaths.size() + "");
		}
	}
}
