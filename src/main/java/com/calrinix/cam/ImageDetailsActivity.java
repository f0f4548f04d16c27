package com.calrinix.cam;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.view.CustomDialog;
import com.solrinor.activity.view.ViewPagerFixed;
import com.solrinor.photoViewSenior.PhotoView;
import com.solrinor.photowallfallsdemo.Images;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen pager over Images.imagePaths. Deleting an image sets resultChanged so the caller can
 * be told on exit.
 */
public class ImageDetailsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener { // ViewPager.OnPageChangeListener is used for
								// paging turning effect
	TextView titleText; // title text at top
	ViewPagerFixed viewPager; // viewpager can be swiped left and right
	Context context; // current context
	PhotoView photoView; // displays current image
	int currentPosition; // current position of image
	Bitmap currentBitmap;// current bitmap
	CustomDialog shareDialog;
	PhotoPagerAdapter pagerAdapter;
	boolean resultChanged = false; // whether an image has been deleted
	private View backView; // back button
	private Button nextButton; // delete button
	private Button shareButton;
	private GridView shareGrid;
	private List<Map<String, Object>> shareItems = new ArrayList<Map<String, Object>>();
	private ShareAdapter shareAdapter;
	private LinearLayout topLayout;
	private LinearLayout bottomLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_details);
		context = this;
		helper.setTranslucentStatus(true);
		helper.setStatusBarColor(R.color.navigation);
		titleText = (TextView) findViewById(R.id.Titletext);
		backView = findViewById(R.id.back);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setBackgroundResource(R.drawable.del_image_down); // 更换背景

		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDelete();

			}
		});

		backView.setOnClickListener(new OnClickListener() { // back button
															// setOnClickListener
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The local copy is used to build the pager and is stored in the field only after the
		// pager is set up.
		int currentPosition = getIntent().getIntExtra("image_position", 0);
		shareButton = (Button) findViewById(R.id.shareImg_btn);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showShareBoard();
			}
		});
		viewPager = (ViewPagerFixed) findViewById(R.id.view_pager);
		pagerAdapter = new PhotoPagerAdapter();
		viewPager.setAdapter(pagerAdapter); // 左右滑动分页处理
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOnPageChangeListener(this);
		viewPager.setEnabled(true);
		// Shown one-based: position 0 of 5 images reads "1/5".
		titleText.setText((currentPosition + 1) + "/"
				+ Images.imagePaths.size());

		this.currentPosition = currentPosition;
		// Must run before initShareItems, which sets the adapter on the grid found here.
		initShareBoard();
		initShareItems();
		// Posts message 1 to ImageDetailsHandler 400 ms after creation.
		handler.sendEmptyMessageDelayed(1, 400);
	}

	class PhotoPagerAdapter extends PagerAdapter {

		/**
		 * Page views live only in the pager; no per-page cache is kept. currentBitmap and
		 * photoView hold whatever page was built last, which may be a neighbour of the visible
		 * page.
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			String file = getImagePath(Images.imagePaths
					.get(position));
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			// Decodes at half width and half height, a quarter of the pixels: 4000x3000 becomes
			// 2000x1500.
			options.inSampleSize = 2;
			options.inJustDecodeBounds = false;
			currentBitmap = BitmapFactory.decodeFile(file, options);
			View view = LayoutInflater.from(ImageDetailsActivity.this).inflate(
					R.layout.zoom_image_layout, null);
			photoView = (PhotoView) view.findViewById(R.id.zoom_image_view);
			// decodeFile returns null for a missing or undecodable file, so that page shows the
			// failure drawable instead.
			if (currentBitmap == null) {
				currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_fail);
			}
			photoView.setImageBitmap(currentBitmap);

			container.addView(view);
			return view;
		}

		@Override
		public int getCount() {
			return Images.imagePaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			((ViewPager) container).removeView(view);
		}

		/**
		 * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a deleted
		 * path does not leave a stale page.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	private Handler handler = new ImageDetailsHandler(this);

	/**
	 * Called when the activity has detected the user's press of the back key.
	 * The default implementation simply finishes the current activity, but you
	 * can override this to do whatever you want.
	 */
	public void onBackPressed() {
		// RESULT_OK is set only after a deletion; otherwise the caller gets the default result.
		if (resultChanged)
			setResult(android.app.Activity.RESULT_OK, null);
		finish();
	}

	/**
	 * This method will be invoked when a new page becomes selected.
	 * Animation is not necessarily complete.
	 */
	public void onPageSelected(int position) {
		this.currentPosition = position;
		titleText.setText((position + 1) + "/" + Images.imagePaths.size());
	}

	/**
	 * This method will be invoked when the current page is scrolled, either as
	 * part of a programmatically initiated smooth scroll or a user initiated
	 * touch scroll.
	 */
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Called when the scroll state changes: SCROLL_STATE_IDLE,
	 * SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING.
	 */
	public void onPageScrollStateChanged(int arg0) {
	}

	/*
	 * 显示分享面板
	 */
	final void showShareBoard() {
		// Does nothing when there are no images or the board was not built.
		if (Images.imagePaths.size() > 0 && shareDialog != null) {
			shareDialog.show();
		}
	}

	/**
	 * Asks the user to confirm deleting the image currently shown.
	 */
	public boolean confirmDelete() {

		// currentPosition must be a valid index; an empty list throws IndexOutOfBoundsException
		// before any dialog appears.
		final String file = Images.imagePaths
				.get(currentPosition).toString();

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// The delete action is on the negative button and cancel is on the positive one, so the
		// check below tests BUTTON_NEGATIVE.
		builder.setTitle(R.string.dialog_tip)
				.setMessage(R.string.photo_delete_image)
				.setNegativeButton(R.string.photo_delete,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int button) {

								if (button == DialogInterface.BUTTON_NEGATIVE) {
									// The file is removed first, then its media store row, then a
									// rescan is requested.
									File img = new File(file); // create a file
																// for this file
																// path
									img.delete();
									deleteFromMediaStore(file); // delete it
									scanMediaFiles(file); // rescan media files
								}
							}
						})
				.setPositiveButton(R.string.normal_cancel,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int button) {
							}
						}).show();

		return true;
	}

	/**
	 * This method will be invoked when performed deleting on one of images
	 */
	final void scanMediaFiles(String file) {
		// This functions will notify the media scanner to add or remove some
		// files.
		MediaScannerConnection.scanFile(this, new String[] { file }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
						// The completed scan posts message 6 to the handler after 1.5 s.
						handler.sendEmptyMessageDelayed(6, 1500);
					}
				});
	}

	/**
	 * Removes the image with the given file path from the media store.
	 */
	private void deleteFromMediaStore(String file) {
		ContentResolver resolver = getContentResolver();
		// Removes only rows whose _data column equals this exact path string.
		resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",
				new String[] { file });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// returns the path of the image to decode unchanged
	private String getImagePath(String file) {
		return file;
	}

	// 初始化分享面板
	private void initShareBoard() {
		shareDialog = new CustomDialog(context, R.style.MyDialog,
				R.layout.image_share_board);
		Window shareWin = shareDialog.getWindow();
		shareDialog.setCancelable(true);// 获取返回键监听
		shareWin.setGravity(Gravity.BOTTOM);
		shareWin.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		shareWin.setWindowAnimations(R.style.animation);

		initShareGrid(shareWin);

	}

	public static boolean isWeChatInstalled(Context context) {
		// Returns true on the first package whose name matches, and false when the list is null or
		// has no match.
		List<PackageInfo> packages = context.getPackageManager()
				.getInstalledPackages(0);
		if (packages != null)
			for (int j = 0;; j++) {
				if (j >= packages.size())
					return false;
				if (packages.get(j).packageName.equals("com.tencent.mm"))
					return true;
			}
		return false;
	}

	private void initShareGrid(Window shareWin) {
		shareGrid = (GridView) shareWin.findViewById(R.id.share_gridview);
		shareGrid.setOnItemClickListener(new ImageShareItemClickListener(this));
	}

	// 初始化分享面板项
	private void initShareItems() {
		shareItems.clear();
		// name img为资源文件 drawable
		String[] names = { "SMS", "Отправить" };
		int[] icons = { R.drawable.umeng_socialize_sms_on,
				R.drawable.umeng_socialize_gmail_on };
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			String str = names[i];
			int j = icons[i];
			item.put("name", str);
			// Stored as an Integer and read back in getView through toString and parseInt.
			item.put("img", j);
			shareItems.add(item);
		}
		shareAdapter = new ShareAdapter(context, shareItems);
		shareGrid.setAdapter(shareAdapter);
	}

	private class ShareAdapter extends BaseAdapter {
		private Context context;
		protected LayoutInflater inflater;
		private List<? extends Map<String, ?>> items;

		public ShareAdapter(Context context, List<? extends Map<String, ?>> list) {
			this.inflater = LayoutInflater.from(context);
			this.items = list;
			this.context = context;
		}

		public int getCount() {
			return this.items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ShareViewHolder holder =null;
			// Inflates only when there is no recycled view; otherwise the holder tagged on it is
			// reused.
			if(convertView==null){
				convertView = this.inflater.inflate(R.layout.image_share_board_adpter, null);
				holder = new ShareViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.magic_box_item_img);
				holder.label = (TextView) convertView
						.findViewById(R.id.magic_box_name_txt);
				convertView.setTag(holder);
			}else{
				holder = (ShareViewHolder) convertView.getTag();
			}
			// Reads the outer shareItems, which is the same list passed to this adapter.
			String str = ((Map) ImageDetailsActivity.this.shareItems
					.get(position)).get("name").toString();
			int i = Integer.parseInt(((Map) ImageDetailsActivity.this.shareItems
					.get(position)).get("img").toString());
			holder.label.setText(str);
			holder.icon.setImageResource(i);
			return convertView;
		}

		public class ShareViewHolder {
			private ImageView icon;
			private TextView label;
		}
	}
}
