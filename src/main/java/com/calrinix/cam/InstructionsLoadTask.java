package com.calrinix.cam;

import android.widget.ImageView;

import com.solrinor.activity.base.ImageGalleryAdapter;

import java.io.File;
import java.util.Arrays;

/**
 * 截图浏览 加载图片列表: collects the folder's images (by name), then on the UI thread puts
 * them in the gallery, shows the count and checks whether there is anything to show.
 */
class InstructionsLoadTask implements Runnable {
	final InstructionsActivity activity;
	final File dir;

	InstructionsLoadTask(InstructionsActivity activity, File dir) {
		this.activity = activity;
		this.dir = dir;
	}

	@Override
	public void run() {
		File[] files = dir.listFiles();
		if (files == null) {
			files = new File[0];
		}
		Arrays.sort(files);
		for (File f : files) {
			String name = f.getName().toLowerCase();
			if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
				activity.imagePaths.add(f.getPath());
			}
		}
		activity.imageViews = new ImageView[activity.imagePaths.size()];
		new InstructionsThumbnailTask(activity).run();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressView = new ImageGalleryAdapter(activity.imagePaths, activity.context);
				activity.thumbGallery.setAdapter(activity.progressView);
				activity.orderText.setText(activity.imagePaths.size() + "");
				activity.checkImageCount();
			}
		});
	}
}
