/*
 * Shows the images saved in the current user's folder on external storage one at a time in an
 * ImageSwitcher, with buttons to step between them and a long press to delete. When storage is
 * mounted, onCreate clears imagePaths and hands the folder to a load task on a background thread;
 * otherwise it shows a message and hides both step buttons. showImage moves currentPosition,
 * updates the counter, starts a thumbnail task thread and decodes the file into the switcher. Back
 * must be pressed twice, with the first press arming exitPending.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.solrinor.activity.base.ImageGalleryAdapter;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InstructionsActivity extends Activity implements
		ViewSwitcher.ViewFactory { // ViewSwitcher.ViewFactory is used for image swtich
	Gallery thumbGallery; // used for display thumb images
	ImageSwitcher imageSwitcher; // display images
	Bitmap[] bitmaps; // store bitmap which user captures
	ImageView[] imageViews; // imageViews object
	ImageGalleryAdapter progressView;
	LoadingDialog tipDialog;
	Context context;
	TextView orderText; // use for display current image position and total
						// amount of images
	ImageButton leftButton, rightButton; // imageButton is used to control
											// switch left and right images
	final String TAG = InstructionsActivity.class.getSimpleName();
	List<String> imagePaths = new ArrayList<>();
	/**
	 * Static, so the map is shared by every instance and lives as long as the process.
	 */
	public static HashMap<String, Bitmap> bitmapCache = new HashMap<>();
	/**
	 * -1 means no image has been shown yet; checkImageCount treats any negative value as an empty
	 * gallery.
	 */
	int currentPosition = -1, lastPosition = -1; // variables use for record
													// position of current
													// image and previous image
	boolean exitPending = false; // when user press BACK, ready to exit if
									// press again

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_instructions);
		// getParent returns the embedding parent activity, and the dialogs and switcher animations
		// below use it; when this activity is not embedded the value is null.
		context = getParent();
		thumbGallery = (Gallery) findViewById(R.id.gallery); // find gallery on
																// screen
		orderText = (TextView) findViewById(R.id.order);

		leftButton = (ImageButton) findViewById(R.id.title_btn_left);
		rightButton = (ImageButton) findViewById(R.id.title_btn_right);
		rightButton.setVisibility(View.GONE);

		leftButton.setOnClickListener(new OnClickListener() { // leftButton
																// setOnClickListener
			public void onClick(View v) {
				int position;
				// With currentPosition still -1 this is -2, so the toast is shown rather than
				// loading an image.
				position = currentPosition - 1;
				if (position < 0) // 如果图片最前一张
				{
					Toast.makeText(
							InstructionsActivity.this,
							"没有更多图片",
							Toast.LENGTH_SHORT).show();
				} else {
					showImage(position); // 向左切换
				}
			}
		});

		rightButton.setOnClickListener(new OnClickListener() { // rightButton
																// setOnClickListener
			public void onClick(View v) {
				int position;
				position = currentPosition + 1;
				if (position >= imagePaths.size()) {
					Toast.makeText(
							InstructionsActivity.this,
							"没有更多图片",
							Toast.LENGTH_SHORT).show();
				} else
					showImage(position);
			}

		});

		imagePaths.clear();

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Each user has a separate folder: imagePath followed by the user ID.
			String path = AppConfig.imagePath
					+ UserInfoBean.getInstance().getUserID(); // 本地图片文件存储位置
																// AppConfig.imagePath，用户名
			File picturePhotoGallery = new File(path);

			Logger.debug(TAG, "截图文件路径" + path);
			orderText.setTextSize(20);
			orderText.setText("拼命加载中...");
			// The load runs on its own thread, so onCreate returns before any path is known and
			// the counter shows the loading text meanwhile.
			loadImages(picturePhotoGallery);
		} else {
			orderText.setTextSize(20);
			orderText.setText("存储卡已拔出");
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
		}

		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageswitcher); // 初始化imageSwitcher(用于完成图片右左移动)
		imageSwitcher.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) { // 提示是否删除图片
				return confirmDelete();
			}
		});

		// setFactory makes the switcher create its two child views through makeView, so it has to
		// run before any image is set.
		imageSwitcher.setFactory(this); // 由当前Activity创建显示图片的View
		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context,
				android.R.anim.fade_out));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void startLoadingThread() {
		Runnable loadThumbImgTask = new InstructionsThumbnailTask(this);
		new Thread(loadThumbImgTask).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.debug(TAG, "onStart");
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug(TAG, "onResume");
	}

	final void checkImageCount() {
		Logger.debug(
				TAG,
				"num--->" + currentPosition + "===="
						+ imagePaths.size());
		// A negative position means no image was ever shown; the tip appears and message 8 is
		// posted to timeoutHandler 1.5 s later.
		if (currentPosition < 0) {
			showTip("没有图片", 8);
			timeoutHandler.sendEmptyMessageDelayed(8, 1500);
		}
	}

	private void showTip(String message, int timeout) {
		// Each call builds a new dialog on the parent context and keeps only the latest in
		// tipDialog; the timeout argument is passed to setIcon.
		tipDialog = new LoadingDialog(context);
		tipDialog.show();
		tipDialog.setIcon(timeout);
		tipDialog.setMessage(message);
		tipDialog.setCanceledOnTouchOutside(false);
		tipDialog.setCancelable(true);
	}

	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// -1 for either limit means no limit. Example: a 4000x3000 image with maxNumOfPixels
		// 1,000,000 gives ceil(sqrt(12)) = 4 here, and minSideLength 500 gives min(8, 6) = 6
		// below.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));

		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		// When the side limit would allow less shrinking than the pixel limit needs, the pixel
		// limit wins and lowerBound is returned.
		if (upperBound < lowerBound) {
			return lowerBound;
		}

		// With both limits set the side bound is used, so the example returns 6; with only the
		// pixel limit it returns lowerBound, and with neither it returns 1.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	public static int computeRoundedSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// Values up to 8 round up to a power of two (6 becomes 8, 3 becomes 4); larger values
		// round up to a multiple of 8 (13 becomes 16).
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	private void showImage(int position) {
		currentPosition = position;
		orderText.setTextSize(15);
		orderText.setText((position + 1) + "/" + imagePaths.size()); // 根据位置值，显示当前预览的图片数
		startLoadingThread(); // 启动加载线程
		ImageView imageView = new ImageView(context);
		String path = imagePaths.get(currentPosition).toString();

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This bounds-only pass returns no bitmap and only fills outWidth and outHeight; the
		// sample size is then fixed at 1, so the full image is decoded.
		BitmapFactory.decodeFile(path, opts);

		opts.inSampleSize = 1;
		Logger.debug(TAG, "options.inSampleSize" + opts.inSampleSize);
		opts.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(path, opts); // 获取该位置的bitmap

		imageView.setImageBitmap(bmp);
		Drawable drawDraw = imageView.getDrawable();
		// The switcher only changes picture when imageViews holds an entry for this position;
		// otherwise the counter still moves but the previous image stays.
		if (imageViews[position] != null) {
			imageSwitcher.setImageDrawable(drawDraw);
		}
	}

	/**
	 * Asks the user to confirm deleting the image currently shown.
	 */
	public boolean confirmDelete() {

		// Returning false leaves the long press unconsumed when no valid image is selected, for
		// example while currentPosition is still -1.
		if (currentPosition < 0 || currentPosition >= imagePaths.size()) {
			return false;
		}
		final String file = imagePaths.get(currentPosition).toString();

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("提示")
				.setMessage("确定删除当前预览的图片?")
				.setPositiveButton("确定",
						new InstructionsDeleteListener(this, file))
				.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int button) {

							}
						}).show();

		return true;
	}

	// 创建ImageSwitcher中显示图片的ImageView
	@Override
	public View makeView() {
		// The switcher calls this for each of its two views; the black fill with FIT_CENTER
		// letterboxes images whose aspect ratio differs from the view.
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(0xFF000000);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		return imageView;
	}

	private void loadImages(File imageDir) {
		Runnable loadImgTask = new InstructionsLoadTask(this, imageDir);
		new Thread(loadImgTask).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A repeat count of 0 ignores auto-repeat events from holding the key, so one long hold
		// counts as a single press.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) { // keys and events
			handleBackPress(); // 检测用户是不是第二次点击 退出按钮 退出
		}
		// Back is always consumed; other keys reach the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void handleBackPress() {
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT)
					.show();
			// Message 7 goes to exitHandler, which was built with this activity, two seconds after
			// the first press.
			exitHandler.sendEmptyMessageDelayed(7, 2000);
		} else {
			// If exitPending is still set on the next press, the activity finishes and
			// System.exit(0) ends the whole process, not just this screen.
			finish();
			System.exit(0);
		}
	}

	Handler exitHandler = new InstructionsExitHandler(this);

	private Handler timeoutHandler = new InstructionsTipHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
