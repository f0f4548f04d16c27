/*
 * Shows one row per day, with the date above a three-column grid of photos and .mp4 recordings
 * that does not scroll. Row i takes its date from groupId and its paths from photos. Thumbnails
 * are decoded on demand and kept in ImageCache. The click listener reads the static
 * PhotoWallAallsActivity.checkState at the moment of the tap, so switching modes needs only a
 * redraw. In selection mode the listener changes the caller's selectedPhotos list in place.
 */
package com.solrinor.photoView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinix.cam.ImageDetailsActivity;
import com.calrinix.cam.PhotoWallAallsActivity;
import com.calrinix.cam.R;
import com.solrinor.photowallfallsdemo.Images;

import java.io.File;
import java.util.List;

/**
 * 相册列表: one row per day (its date over a grid of its photos and recordings). Outside check
 * mode a tap opens the photo (ImageDetailsActivity) or plays the recording; in check mode
 * (PhotoWallAallsActivity.checkState 1) it toggles the item in selectedPhotos and tells the
 * handler whether delete may be used (4 no, 5 yes).
 */
public class PhotoWallAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * One inner list per day; entry i goes with the date groupId[i], so both lists must keep the
	 * same length and order.
	 */
	private List<List<String>> photos;
	private List<String> groupId;
	/**
	 * Belongs to the caller and is changed in place here; handler messages 4 and 5 report whether
	 * it has become empty.
	 */
	private List<String> selectedPhotos;
	private Handler handler;
	private int itemHeight;
	private int spacing;

	/**
	 * context must be an Activity, because opening a photo casts it to start ImageDetailsActivity
	 * for a result.
	 */
	public PhotoWallAdapter(Context context, List<List<String>> photos, List<String> groupId,
			List<String> selectedPhotos, Handler handler) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.photos = photos;
		this.groupId = groupId;
		this.selectedPhotos = selectedPhotos;
		this.handler = handler;
		itemHeight = context.getResources().getDimensionPixelSize(R.dimen.camera_photo_preview_grid_item_h);
		spacing = context.getResources().getDimensionPixelSize(R.dimen.camera_photo_preview_grid_item_v_space);
	}

	@Override
	public int getCount() {
		// The row count comes from groupId; photos is read at the same positions.
		return groupId.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row keeps its views, but every call gives its grid a new adapter and
			// listener for this row's paths.
			convertView = inflater.inflate(R.layout.listviewgrid, null);
		}
		TextView dateText = (TextView) convertView.findViewById(R.id.date);
		GridView grid = (GridView) convertView.findViewById(R.id.mGrid);
		List<String> paths = photos.get(position);
		dateText.setText(groupId.get(position));
		// 嵌在列表里的grid不滚动，高度放下所有行
		int rows = (paths.size() + 2) / 3;
		ViewGroup.LayoutParams lp = grid.getLayoutParams();
		// The height covers every row, with a gap only between rows; e.g. 7 items give (7+2)/3 = 3
		// rows, so 3 item heights plus 2 gaps.
		lp.height = rows * itemHeight + (rows - 1) * spacing;
		grid.setLayoutParams(lp);
		grid.setAdapter(new GridAdapter(paths));
		grid.setOnItemClickListener(new PhotoClickListener(paths));
		return convertView;
	}

	/**
	 * Only the exact lowercase .mp4 suffix counts as a recording; every other path is decoded as a
	 * picture.
	 */
	static boolean isVideo(String path) {
		return path.endsWith(".mp4");
	}

	/** A small picture of the photo or the recording's first frame, kept in ImageCache. */
	Bitmap thumbnail(String path) {
		// The suffix keeps this small copy apart from any full-size bitmap that ImageCache holds
		// under the bare path.
		String key = path + "#thumb";
		Bitmap bitmap = ImageCache.getInstance().get(key);
		if (bitmap != null) {
			return bitmap;
		}
		if (isVideo(path)) {
			bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// This pass fills in only the size in options and decodes no pixels.
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = 1;
			// Doubles the sample size while the halved height still reaches the cell height; e.g.
			// a 1200-pixel-high photo in a 200-pixel cell goes 1, 2, 4 and stops at 4 because
			// 1200/8 = 150, so it decodes 300 pixels high.
			while (options.outHeight / (options.inSampleSize * 2) >= itemHeight) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(path, options);
		}
		// ImageCache ignores a null bitmap, so a file that cannot be read is tried again each time
		// its cell is drawn.
		ImageCache.getInstance().put(key, bitmap);
		return bitmap;
	}

	/** Every photo (not the recordings) of the wall in its order, for ImageDetailsActivity. */
	void fillImages() {
		// The list is static and shared, so it is rebuilt from scratch before each photo opens.
		Images.imagePaths.clear();
		for (List<String> paths : photos) {
			for (String path : paths) {
				if (!isVideo(path)) {
					Images.imagePaths.add(path);
				}
			}
		}
	}

	class GridAdapter extends BaseAdapter {
		private List<String> paths;

		GridAdapter(List<String> paths) {
			this.paths = paths;
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.grid_list, null);
			}
			ImageView photo = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo_img);
			ImageView play = (ImageView) convertView.findViewById(R.id.photo_wall_play_img);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.photo_wall_item_cb);
			String path = paths.get(position);
			// Unless the thumbnail is already cached, decoding runs here on the UI thread.
			Bitmap bitmap = thumbnail(path);
			if (bitmap != null) {
				photo.setImageBitmap(bitmap);
			} else {
				photo.setImageResource(R.drawable.default_fail);
			}
			play.setVisibility(isVideo(path) ? View.VISIBLE : View.GONE);
			// Mode 0 hides the boxes; mode 2 shows every box checked, whatever selectedPhotos
			// holds.
			int state = PhotoWallAallsActivity.checkState;
			check.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
			check.setChecked(state == 2 || selectedPhotos.contains(path));
			return convertView;
		}
	}

	class PhotoClickListener implements AdapterView.OnItemClickListener {
		private List<String> paths;

		PhotoClickListener(List<String> paths) {
			this.paths = paths;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String path = paths.get(position);
			int state = PhotoWallAallsActivity.checkState;
			// Taps in any mode other than 0 and 1 are ignored.
			if (state == 0) {
				if (isVideo(path)) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
					context.startActivity(intent);
				} else {
					fillImages();
					Intent intent = new Intent(context, ImageDetailsActivity.class);
					// The position counts photos only, since fillImages skips recordings; if a
					// path appears twice, its first match is used.
					intent.putExtra("image_position", Images.imagePaths.indexOf(path));
					((Activity) context).startActivityForResult(intent, 0);
				}
			} else if (state == 1) {
				// 全选时(2)每一项都已选中
				if (selectedPhotos.contains(path)) {
					selectedPhotos.remove(path);
				} else {
					selectedPhotos.add(path);
				}
				// Redrawing the list rebuilds each grid, so the checkboxes show the new selection.
				notifyDataSetChanged();
				handler.sendEmptyMessage(selectedPhotos.isEmpty() ? 4 : 5);
			}
		}
	}
}
