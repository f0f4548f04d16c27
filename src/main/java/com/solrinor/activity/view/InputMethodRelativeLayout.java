package com.solrinor.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports the soft keyboard opening or closing through its height changes.
 * Size changes before the window first gains focus are the initial layout and are not reported.
 */
public class InputMethodRelativeLayout extends RelativeLayout {

	public interface OnSizeChangedListener {
		/**
		 * @param isOpen true when the layout shrank (keyboard shown)
		 * @param min the smaller of the old and new heights
		 * @param max the larger of the old and new heights
		 */
		void onSizeChange(boolean isOpen, int min, int max);
	}

	private OnSizeChangedListener sizeChangedListener;
	private boolean focusSeen = false;

	public InputMethodRelativeLayout(Context context) {
		super(context);
	}

	public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListenner(OnSizeChangedListener listener) {
		this.sizeChangedListener = listener;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			focusSeen = true;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only height changes at an unchanged width are keyboard changes; a rotation changes both.
		if (!focusSeen || sizeChangedListener == null || oldh == 0 || h == oldh || w != oldw) {
			return;
		}
		sizeChangedListener.onSizeChange(h < oldh, Math.min(h, oldh), Math.max(h, oldh));
	}
}
