/*
 * Pull-to-refresh is a small state machine driven by touch events and by the owner.
 * onInterceptTouchEvent takes a downward drag from the list once it passes the touch slop with the
 * list at its top. onTouchEvent then moves the header by changing its top margin and picks pull or
 * release state, and lifting the finger calls release, which either starts a refresh or slides the
 * header back. The header's top margin is the one value every method reads or writes, either
 * directly or through the animator.
 */
package com.solrinor.activity.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrinix.cam.R;

/**
 * Vertical LinearLayout that wraps a list and adds pull-down refreshing: a header hidden above
 * the list follows the finger (at half speed) once the list is at its top; released beyond its
 * own height it stays shown and the listener's onRefresh runs until finishRefresh hides it again.
 */
public class NLPullRefreshView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(NLPullRefreshView view);
	}

	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	private final View header;
	private final ImageView indicator;
	private final ProgressBar progress;
	private final TextView hintText;
	private final TextView timeText;
	/**
	 * 60dp in pixels; the header rests at a top margin of minus this value, entirely above the
	 * layout's top.
	 */
	private final int headerHeight;
	private final int touchSlop;

	private RefreshListener refreshListener;
	private int state = STATE_IDLE;
	/**
	 * downY is where the gesture began and is only compared with the touch slop; lastY is the
	 * previous drag point, from which each move's distance is taken.
	 */
	private float downY;
	private float lastY;
	private boolean dragging;
	private ValueAnimator animator;

	public NLPullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		LinearLayout head = new LinearLayout(context);
		head.setOrientation(HORIZONTAL);
		head.setGravity(Gravity.CENTER);
		indicator = new ImageView(context);
		indicator.setImageResource(R.drawable.ptr_rotate_arrow);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(GONE);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		hintText = new TextView(context);
		hintText.setText(R.string.cube_ptr_pull_down_to_refresh);
		timeText = new TextView(context);
		timeText.setVisibility(GONE);
		texts.addView(hintText);
		texts.addView(timeText);
		int gap = headerHeight / 4;
		texts.setPadding(gap, 0, 0, 0);
		head.addView(indicator);
		head.addView(progress);
		head.addView(texts);
		header = head;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		// Index 0 keeps the header before the wrapped content, which contentAtTop looks for at
		// index 1.
		addView(header, 0, lp);
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * Ends a refresh: notes the time and slides the header away.
	 */
	public void finishRefresh() {
		if (state != STATE_REFRESHING) {
			return;
		}
		// State turns idle before updateHeader so the arrow and pull-down text come back as the
		// header slides away.
		state = STATE_IDLE;
		// 24-hour hours and minutes, for example 14:05, appended to the last-update text.
		String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
		timeText.setText(getContext().getString(R.string.cube_ptr_last_update) + time);
		timeText.setVisibility(VISIBLE);
		updateHeader();
		animateHeaderTo(-headerHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reset on every new gesture; returning false leaves the down event to the list.
			downY = lastY = ev.getY();
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			// lastY moves to the current point so the header does not jump by the slop distance on
			// the first move after interception.
			if (state != STATE_REFRESHING && ev.getY() - downY > touchSlop && contentAtTop()) {
				dragging = true;
				lastY = ev.getY();
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			// Only a pull that starts above the list (e.g. on an empty view) comes here.
			return state != STATE_REFRESHING && contentAtTop();
		case MotionEvent.ACTION_MOVE:
			if (state == STATE_REFRESHING) {
				return false;
			}
			float y = ev.getY();
			dragging = true;
			// The header moves half the finger distance: at density 2 the header is 120 px high,
			// so 240 px of travel take the margin from -120 to 0, where the state becomes release.
			int margin = headerMargin() + (int) ((y - lastY) / 2);
			lastY = y;
			// Clamped between fully hidden and pulled one more header height down.
			setHeaderMargin(Math.max(-headerHeight, Math.min(margin, headerHeight)));
			state = headerMargin() >= 0 ? STATE_RELEASE : STATE_PULL;
			updateHeader();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				release();
			}
			return true;
		default:
			return true;
		}
	}

	private void release() {
		// A refresh starts only if the finger lifts with the header fully shown; the header starts
		// settling at margin 0 and then the listener is told.
		if (state == STATE_RELEASE) {
			state = STATE_REFRESHING;
			updateHeader();
			animateHeaderTo(0);
			if (refreshListener != null) {
				refreshListener.onRefresh(this);
			}
		} else if (state != STATE_REFRESHING) {
			// A short pull slides back to hidden; a lift during a refresh leaves the header where
			// it is.
			state = STATE_IDLE;
			animateHeaderTo(-headerHeight);
		}
	}

	private void updateHeader() {
		// The default case covers both idle and pull; release turns the arrow 180 degrees and
		// refreshing swaps it for the spinner.
		switch (state) {
		case STATE_RELEASE:
			indicator.setVisibility(VISIBLE);
			indicator.setRotation(180);
			progress.setVisibility(GONE);
			hintText.setText(R.string.cube_ptr_release_to_refresh);
			break;
		case STATE_REFRESHING:
			indicator.setVisibility(GONE);
			progress.setVisibility(VISIBLE);
			hintText.setText(R.string.cube_ptr_refreshing);
			break;
		default:
			indicator.setVisibility(VISIBLE);
			indicator.setRotation(0);
			progress.setVisibility(GONE);
			hintText.setText(R.string.cube_ptr_pull_down_to_refresh);
			break;
		}
	}

	/**
	 * The wrapped content (the view after the header) is at its top when it cannot scroll up.
	 */
	private boolean contentAtTop() {
		View content = getChildCount() > 1 ? getChildAt(1) : null;
		if (content == null || content.getVisibility() != VISIBLE) {
			return true;
		}
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			if (list.getChildCount() == 0) {
				return true;
			}
			// The first row must be shown with its top not above the list's top padding, so a
			// partly scrolled first row still blocks the pull.
			return list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		return !content.canScrollVertically(-1);
	}

	private int headerMargin() {
		return ((LayoutParams) header.getLayoutParams()).topMargin;
	}

	private void setHeaderMargin(int margin) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = margin;
		header.setLayoutParams(lp);
	}

	private void animateHeaderTo(int margin) {
		// Cancelling the running animator keeps two animations from writing the margin at once;
		// the new one starts from the current margin and lasts 250 ms.
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofInt(headerMargin(), margin);
		animator.setDuration(250);
		animator.addUpdateListener(new HeaderMarginUpdater(this));
		animator.start();
	}

	static class HeaderMarginUpdater implements ValueAnimator.AnimatorUpdateListener {
		final NLPullRefreshView view;

		HeaderMarginUpdater(NLPullRefreshView view) {
			this.view = view;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			view.setHeaderMargin((Integer) animation.getAnimatedValue());
		}
	}
}
