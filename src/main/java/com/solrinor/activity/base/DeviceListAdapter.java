/*
 * Device-list adapter that reimplements SimpleAdapter's binding to cache row views and apply
 * device-specific display rules. bindView stores the views named by the to IDs as a View array in
 * the row's tag. Unless AppConfig.deleteButtonDisabled is set, it shows or hides an ImageButton
 * among them according to the static showDeleteButton. bindViewValues then copies each from key's
 * value into the matching view. showDeleteConfirm opens a dialog whose confirm listener removes
 * the row and runs deleteTask, which reads deleteSerial.
 */
package com.solrinor.activity.base;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solrinor.util.AppConfig;
import com.calrinix.cam.R;

import java.util.List;
import java.util.Map;

public class DeviceListAdapter extends SimpleAdapter {
	static final String TAG = DeviceListAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	Context context;
	/**
	 * Same list given to SimpleAdapter; ConfirmDeleteListener removes rows from it directly.
	 */
	List<? extends Map<String, ?>> items;
	/** 子项的复用布局ID */
	private int itemLayout;
	private String[] fromKeys;
	private int[] toIds;
	private SimpleAdapter.ViewBinder viewBinder;
	/**
	 * Set by ConfirmDeleteListener just before deleteTask starts; DeleteDeviceTask reads it on its
	 * own thread.
	 */
	String deleteSerial = null;
	Runnable deleteTask = new DeleteDeviceTask(this);

	// 判断状态
	public static boolean showDeleteButton = false;
	// 判断选中item
	public static int selectedPosition = -1;

	public DeviceListAdapter(Context context,
			List<? extends Map<String, ?>> items, int itemLayout, String[] from,
			int[] to) {
		super(context, items, itemLayout, from, to);
		this.context = context;
		this.items = items;
		this.itemLayout = itemLayout;
		fromKeys = from;
		toIds = to;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent, itemLayout);
	}

	private View bindView(int position, View convertView, ViewGroup parent,
			int resource) {
		View v;
		if (convertView == null) {
			// Passing parent with false gives the row the parent's layout params without attaching
			// it.
			v = inflater.inflate(resource, parent, false);
			int[] to = this.toIds;
			int count = to.length;
			View[] holder = new View[count];
			// holder[i] pairs with toIds[i] and fromKeys[i]. An ID that is missing from the layout
			// leaves a null entry, which bindViewValues skips.
			for (int i = 0; i < count; i++) {
				holder[i] = v.findViewById(to[i]);
			}
			v.setTag(holder);
		} else {
			v = convertView;
		}
		if (!AppConfig.deleteButtonDisabled) {
			ImageButton mDelButton = null;
			// When several ImageButtons are present, the last one in to order is the one toggled.
			for (View child : (View[]) v.getTag()) {
				if (child instanceof ImageButton) {
					mDelButton = (ImageButton) child;
				}
			}
			if (mDelButton == null) {
				// no delete button in this row layout
			} else if (showDeleteButton) {
				mDelButton.setVisibility(View.VISIBLE);
			} else {
				mDelButton.setVisibility(View.GONE);
			}
		}
		bindViewValues(position, v);
		return v;
	}

	/**
	 * Checks run in SimpleAdapter's order: the ViewBinder first, then Checkable with a Boolean,
	 * then TextView text, then ImageView with an Integer resource or a Bitmap. A view of any other
	 * type throws IllegalStateException.
	 */
	private void bindViewValues(int position, View v) {
		Map dataSet = items.get(position);
		if (dataSet == null) {
			return;
		}
		SimpleAdapter.ViewBinder binder = viewBinder;
		View[] holder = (View[]) v.getTag();
		String[] from = fromKeys;
		int[] to = toIds;
		int count = to.length;
		for (int i = 0; i < count; i++) {
			View v2 = holder[i];
			if (v2 != null) {
				Object data = dataSet.get(from[i]);
				// Null data binds as an empty string; the extra check also covers a toString that
				// returns null.
				String text = data == null ? "" : data.toString();
				if (text == null) {
					text = "";
				}
				boolean bound = false;
				if (binder != null) {
					bound = binder.setViewValue(v2, data, text);
				}
				if (!bound) {
					if (v2 instanceof Checkable) {
						if (data instanceof Boolean) {
							((Checkable) v2).setChecked((Boolean) data);
						} else {
							throw new IllegalStateException(v2.getClass()
									.getName() + " should be bound to a "
									+ "Boolean, not a " + data.getClass());
						}
					} else if (v2 instanceof TextView) {
						setViewText((TextView) v2, text);
						// The deviceStatus view turns gray for the offline label. Any other status
						// restores the deviceStatu color, so a recycled row does not keep the
						// gray.
						if (text.equals("离线")
								&& ((TextView) v2).getId() == R.id.deviceStatus) {
							((TextView) v2).setTextColor(Color.GRAY);
						} else {
							if (((TextView) v2).getId() == R.id.deviceStatus) {
								((TextView) v2)
										.setTextColor(context.getResources()
												.getColor(R.color.deviceStatu));
							}
						}
					} else if (v2 instanceof ImageView) {
						if (data instanceof Integer) {
							// An Integer is treated as a drawable resource; any other type leaves
							// a recycled ImageView showing its previous image.
							setViewImage((ImageView) v2, (Integer) data);
						} else if (data instanceof Bitmap) {
							setViewBitmap((ImageView) v2, (Bitmap) data);
						}
					} else if (v2 instanceof Button) {
					} else {
						throw new IllegalStateException(v2.getClass().getName()
								+ " is not a "
								+ " view that can be bounds by this SimpleAdapter");
					}
				}
			}
		}
	}

	/**
	 * 显示删除设备的确认对话框
	 * 
	 * @param info
	 *            提示信息
	 * @param position
	 *            设备在列表中的位置
	 * 
	 */
	public void showDeleteConfirm(String info, final int position) {
		// The dialog cannot be dismissed with the back key; only Confirm or Cancel closes it.
		new AlertDialog.Builder(this.context).setTitle("删除设备")
				.setMessage(info)
				.setPositiveButton("确定", new ConfirmDeleteListener(this, position))
				.setNegativeButton("取消", new CancelDeleteListener(this))
				.setCancelable(false).show();

	}

	@Override
	public void setViewImage(ImageView v, int value) {
		v.setImageResource(value);
	}

	public void setViewBitmap(ImageView v, Bitmap bitmap) {
		v.setImageBitmap(bitmap);
	}

}
