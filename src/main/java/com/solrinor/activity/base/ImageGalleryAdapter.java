/*
 * Supplies Gallery cells, one ImageView per key in items, with the bitmap looked up in
 * InstructionsActivity.bitmapCache by that key. The cell background comes from the first attribute
 * of the Gallery styleable, read once in the constructor.
 */
package com.solrinor.activity.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calrinix.cam.InstructionsActivity;
import com.calrinix.cam.ResourceIds;

import java.util.List;

/**
 * ImageGallery adapter.
 */
public class ImageGalleryAdapter extends BaseAdapter {
	private List<String> items;

	private Context context;

	private int backgroundResId;

	public ImageGalleryAdapter(List<String> items, Context context) {
		this.items = items;
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(ResourceIds.Styleable.Gallery);
		// Index 0 is the first attribute of ResourceIds.Styleable.Gallery, and 0 is the default
		// when the theme does not set it.
		this.backgroundResId = a.getResourceId(0, 0);
		a.recycle();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the key string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a fresh view.
		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(InstructionsActivity.bitmapCache.get(items.get(position)));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Each cell is a fixed 263 by 206 pixels, and FIT_XY stretches the bitmap to fill it
		// without keeping its aspect ratio.
		imageView.setLayoutParams(new Gallery.LayoutParams(263, 206));
		imageView.setBackgroundResource(backgroundResId);
		return imageView;
	}
}
