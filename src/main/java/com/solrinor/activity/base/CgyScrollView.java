package com.solrinor.activity.base;

import java.util.Timer;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.solrinor.mediaVideo.VideoRenderThread;

/**
 * Two-way scrolling, pinch-zoom container around the video (process_view_layout). The inner view
 * is centred; when it is larger than this view it can be scrolled in both directions up to its
 * edges. A pinch asks the render thread to resize the video (setScale), a drag asks it to scroll
 * (sendScroll, which comes back here as scrollBy), a tap shows the player controls. Dragging past
 * an edge pulls the video a little and lets it spring back on release.
 */
public class CgyScrollView extends ViewGroup {

	public static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;

	private static final float MAX_SCALE = 3f;
	private static final long FADE_DELAY = 500;
	private static final long SPRING_BACK = 200;

	/** Called on the timer thread a moment after a drag ends. */
	public interface OnScrollStopListener {
		void onScrollStop();
	}

	public int mode = MODE_NONE;
	public boolean moved = false;
	/** 0 at rest, 1 while touched or until the scroll-stop timer has fired. */
	int touchState = 0;
	boolean notifyScrollStop = false;
	OnScrollStopListener scrollListener;
	Timer timer;
	View innerView;
	/** Where innerView belongs while it is pulled past an edge; empty otherwise. */
	Rect normalRect = new Rect();

	private VideoRenderThread drawImage;
	private final Rect bounds = new Rect();
	private final int touchSlop;
	private float downX, downY, lastX, lastY;
	private float startSpacing;
	private float startScale;
	private float scale = 1f;
	private int baseWidth, baseHeight;
	private int lastInnerWidth, lastInnerHeight;
	private int pendingScrollX, pendingScrollY;
	private boolean scrollPending = false;

	public CgyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDrawImage(VideoRenderThread drawImage) {
		this.drawImage = drawImage;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			innerView = getChildAt(0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
		int specHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Children are measured at their own size, which may exceed this view (zoomed video).
		int wantWidth = 0;
		int wantHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			child.measure(childSpec(lp.width, specWidth), childSpec(lp.height, specHeight));
			wantWidth = Math.max(wantWidth, child.getMeasuredWidth());
			wantHeight = Math.max(wantHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(Math.max(wantWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(wantHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	private static int childSpec(int size, int parentSize) {
		if (size >= 0) {
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		}
		if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
			return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
		}
		return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			int left = (width - cw) / 2;
			int top = (height - ch) / 2;
			child.layout(left, top, left + cw, top + ch);
		}
		if (innerView == null) {
			return;
		}
		if (!normalRect.isEmpty()) {
			normalRect.set(innerView.getLeft(), innerView.getTop(), innerView.getRight(), innerView.getBottom());
		}
		int cw = innerView.getWidth();
		int ch = innerView.getHeight();
		if (scrollPending) {
			scrollPending = false;
			scrollTo(pendingScrollX, pendingScrollY);
		} else if (lastInnerWidth > 0 && lastInnerHeight > 0 && (cw != lastInnerWidth || ch != lastInnerHeight)) {
			// A zoom keeps the same part of the video in the middle of the view.
			scrollTo(getScrollX() * cw / lastInnerWidth, getScrollY() * ch / lastInnerHeight);
		} else {
			scrollTo(getScrollX(), getScrollY());
		}
		lastInnerWidth = cw;
		lastInnerHeight = ch;
	}

	/**
	 * Scrolling stops at the inner view's edges; an inner view no larger than this view stays
	 * centred.
	 */
	@Override
	public void scrollTo(int x, int y) {
		if (innerView == null) {
			super.scrollTo(0, 0);
			return;
		}
		Rect r = innerBounds();
		super.scrollTo(clamp(x, r.left, r.right, getWidth()), clamp(y, r.top, r.bottom, getHeight()));
	}

	/** The inner view's place without any pull past an edge. */
	private Rect innerBounds() {
		if (normalRect.isEmpty()) {
			bounds.set(innerView.getLeft(), innerView.getTop(), innerView.getRight(), innerView.getBottom());
			return bounds;
		}
		return normalRect;
	}

	private static int clamp(int pos, int start, int end, int viewSize) {
		if (end - start <= viewSize) {
			return 0;
		}
		return Math.max(start, Math.min(pos, end - viewSize));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			return false;
		case MotionEvent.ACTION_POINTER_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			return Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (ev.getPointerCount() == 2) {
				startSpacing = spacing(ev);
				if (startSpacing > touchSlop) {
					mode = MODE_ZOOM;
					moved = true;
					captureBase();
					startScale = scale;
				}
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_ZOOM && ev.getPointerCount() >= 2) {
				zoomTo(startScale * spacing(ev) / startSpacing);
			} else if (mode == MODE_DRAG) {
				float x = ev.getX();
				float y = ev.getY();
				if (!moved) {
					if (Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop) {
						return true;
					}
					moved = true;
					if (drawImage != null && scale == 1f) {
						// Nothing to pan at normal size: hint that a pinch zooms.
						drawImage.setScale(0, 0, 0);
					}
				}
				drag((int) (lastX - x), (int) (lastY - y));
				lastX = x;
				lastY = y;
			}
			return true;
		case MotionEvent.ACTION_POINTER_UP:
			if (mode == MODE_ZOOM) {
				// The finger left on the screen must not make the video jump.
				mode = MODE_NONE;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mode == MODE_DRAG && !moved && drawImage != null) {
				drawImage.showControllerPopup();
			}
			endTouch();
			return true;
		case MotionEvent.ACTION_CANCEL:
			endTouch();
			return true;
		default:
			return true;
		}
	}

	private void startTouch(MotionEvent ev) {
		if (timer != null) {
			timer.cancel();
		}
		touchState = 1;
		notifyScrollStop = false;
		mode = MODE_DRAG;
		moved = false;
		downX = lastX = ev.getX();
		downY = lastY = ev.getY();
	}

	private void endTouch() {
		springBack();
		if (moved) {
			notifyScrollStop = true;
			timer = new Timer();
			timer.schedule(new ScrollFadeTask(this), FADE_DELAY);
		} else {
			touchState = 0;
		}
		mode = MODE_NONE;
	}

	/**
	 * The part of the move that stays within the edges scrolls the video; what goes past an edge
	 * pulls the inner view at half the finger's speed, at most a quarter of this view.
	 */
	private void drag(int dx, int dy) {
		if (innerView == null) {
			return;
		}
		int sx = getScrollX();
		int sy = getScrollY();
		Rect r = innerBounds();
		int toX = clamp(sx + dx, r.left, r.right, getWidth());
		int toY = clamp(sy + dy, r.top, r.bottom, getHeight());
		if (toX != sx || toY != sy) {
			if (drawImage != null) {
				drawImage.sendScroll(toX - sx, toY - sy);
			} else {
				scrollBy(toX - sx, toY - sy);
			}
		}
		int overX = sx + dx - toX;
		int overY = sy + dy - toY;
		if (overX == 0 && overY == 0) {
			return;
		}
		if (normalRect.isEmpty()) {
			normalRect.set(innerView.getLeft(), innerView.getTop(), innerView.getRight(), innerView.getBottom());
		}
		int pullX = innerView.getLeft() - normalRect.left - overX / 2;
		int pullY = innerView.getTop() - normalRect.top - overY / 2;
		pullX = Math.max(-getWidth() / 4, Math.min(pullX, getWidth() / 4));
		pullY = Math.max(-getHeight() / 4, Math.min(pullY, getHeight() / 4));
		innerView.layout(normalRect.left + pullX, normalRect.top + pullY,
				normalRect.right + pullX, normalRect.bottom + pullY);
	}

	private void springBack() {
		if (innerView == null || normalRect.isEmpty()) {
			return;
		}
		TranslateAnimation back = new TranslateAnimation(0, normalRect.left - innerView.getLeft(),
				0, normalRect.top - innerView.getTop());
		back.setDuration(SPRING_BACK);
		back.setFillAfter(true);
		innerView.startAnimation(back);
		postDelayed(new ScrollLayoutRunnable(this), SPRING_BACK);
	}

	/**
	 * The size at scale 1 is taken again when the video has been laid out anew since the last
	 * zoom (a rotation or a device switch resets it).
	 */
	private void captureBase() {
		if (innerView == null) {
			return;
		}
		if (scale == 1f || innerView.getWidth() != Math.round(baseWidth * scale)) {
			scale = 1f;
			baseWidth = innerView.getWidth();
			baseHeight = innerView.getHeight();
		}
	}

	private void zoomTo(float target) {
		float s = Math.max(1f, Math.min(target, MAX_SCALE));
		// Steps of 0.1 keep the relayouts and the "1.5X" hints few.
		s = Math.round(s * 10) / 10f;
		if (s == scale || drawImage == null || baseWidth <= 0) {
			return;
		}
		scale = s;
		drawImage.setScale(Math.round(baseWidth * s), Math.round(baseHeight * s), s);
	}

	private static float spacing(MotionEvent ev) {
		float x = ev.getX(0) - ev.getX(1);
		float y = ev.getY(0) - ev.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.scrollX = getScrollX();
		state.scrollY = getScrollY();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		pendingScrollX = saved.scrollX;
		pendingScrollY = saved.scrollY;
		scrollPending = true;
		requestLayout();
	}

	/** The scroll position, kept across a recreation of the activity. */
	public static class SavedState extends BaseSavedState {
		int scrollX;
		int scrollY;

		SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel source) {
			super(source);
			scrollX = source.readInt();
			scrollY = source.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(scrollX);
			dest.writeInt(scrollY);
		}

		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
	}
}
