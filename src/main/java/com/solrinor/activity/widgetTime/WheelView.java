package com.solrinor.activity.widgetTime;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Vertical wheel of text items with the selected one in the middle. A drag turns it, a fling
 * keeps it turning (WheelScrollHandler steps the Scroller); when it stops it settles on the
 * nearest item. It stops at the first and last items.
 */
public class WheelView extends View {

	interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldIndex, int newIndex);
	}

	private static final int VISIBLE_ITEMS = 5;
	/** Handler message of a fling; it ends with onScrollEnded. */
	private static final int MSG_SCROLL = 0;
	/** Handler message of the settling move; it ends with finishScrolling. */
	private static final int MSG_JUSTIFY = 1;
	private static final int JUSTIFY_DURATION = 300;

	Scroller scroller;
	int lastScrollY;
	Handler animationHandler;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final GestureDetector gestureDetector;
	private List<String> items = new ArrayList<String>();
	private int currentItem = 0;
	/** How far the items are moved from their resting place, positive downwards. */
	private int scrollingOffset = 0;
	private OnWheelChangedListener changedListener;

	public WheelView(Context context) {
		super(context);
		scroller = new Scroller(context);
		animationHandler = new WheelScrollHandler(this);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(0xff000000);
		textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
		linePaint.setColor(0xff1e90ff);
		linePaint.setStrokeWidth(2);
	}

	void setTextSize(float px) {
		textPaint.setTextSize(px);
		requestLayout();
		invalidate();
	}

	void setOnWheelChangedListener(OnWheelChangedListener listener) {
		changedListener = listener;
	}

	/** Replaces the items and selects the first, without telling the listener. */
	void setItems(List<String> list) {
		items = list != null ? list : new ArrayList<String>();
		currentItem = 0;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	int getCurrentItem() {
		return currentItem;
	}

	String getCurrentText() {
		return items.isEmpty() ? "" : items.get(currentItem);
	}

	void setCurrentItem(int index) {
		if (items.isEmpty()) {
			return;
		}
		index = Math.max(0, Math.min(index, items.size() - 1));
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		if (changedListener != null) {
			changedListener.onChanged(this, old, index);
		}
	}

	private int itemHeight() {
		return (int) (textPaint.getTextSize() * 2);
	}

	/**
	 * Moves the items by delta pixels (positive: downwards, towards the earlier items). Whole item
	 * heights change the selection.
	 */
	void doScroll(int delta) {
		if (items.isEmpty()) {
			return;
		}
		int itemHeight = itemHeight();
		scrollingOffset += delta;
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= items.size()) {
			count = currentItem - items.size() + 1;
			pos = items.size() - 1;
		}
		scrollingOffset -= count * itemHeight;
		// There is nothing before the first item or after the last one.
		if ((pos == 0 && scrollingOffset > 0) || (pos == items.size() - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		setCurrentItem(pos);
		invalidate();
	}

	/**
	 * Settles on the nearest item: more than half an item moved selects the neighbour.
	 */
	void onScrollEnded() {
		int itemHeight = itemHeight();
		int distance;
		if (scrollingOffset > itemHeight / 2 && currentItem > 0) {
			distance = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2 && currentItem < items.size() - 1) {
			distance = -itemHeight - scrollingOffset;
		} else {
			distance = -scrollingOffset;
		}
		if (distance == 0) {
			finishScrolling();
			return;
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, -distance, JUSTIFY_DURATION);
		animationHandler.sendEmptyMessage(MSG_JUSTIFY);
	}

	void finishScrolling() {
		scrollingOffset = 0;
		invalidate();
	}

	void startFling(float velocityY) {
		lastScrollY = 0;
		scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
		animationHandler.sendEmptyMessage(MSG_SCROLL);
	}

	void stopScrolling() {
		scroller.forceFinished(true);
		animationHandler.removeMessages(MSG_SCROLL);
		animationHandler.removeMessages(MSG_JUSTIFY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float textWidth = textPaint.measureText("0000");
		for (String item : items) {
			textWidth = Math.max(textWidth, textPaint.measureText(item));
		}
		int width = (int) textWidth + itemHeight();
		int height = itemHeight() * VISIBLE_ITEMS;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = itemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= items.size()) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset;
			// Items fade with their distance from the middle.
			float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * half));
			textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
			canvas.drawText(items.get(index), centerX, y - baseline, textPaint);
		}
		textPaint.setAlpha(255);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (items.isEmpty()) {
			return true;
		}
		if (!gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
			onScrollEnded();
		}
		return true;
	}

	static class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
		final WheelView wheel;

		WheelGestureListener(WheelView wheel) {
			this.wheel = wheel;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			wheel.stopScrolling();
			wheel.getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			wheel.doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			wheel.startFling(velocityY);
			return true;
		}
	}
}
