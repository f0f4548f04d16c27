package com.solrinor.activity.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter whose image columns may also hold a Bitmap (a downloaded thumbnail); Integer
 * resource ids and text bind as SimpleAdapter binds them.
 */
public class ImageListAdapter extends SimpleAdapter {

	public ImageListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		setViewBinder(new BitmapBinder());
	}

	static class BitmapBinder implements SimpleAdapter.ViewBinder {
		@Override
		public boolean setViewValue(View view, Object data, String textRepresentation) {
			if (view instanceof ImageView && data instanceof Bitmap) {
				((ImageView) view).setImageBitmap((Bitmap) data);
				return true;
			}
			return false;
		}
	}
}
