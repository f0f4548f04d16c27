package com.solrinor.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrinix.cam.R;

/**
 * ListView that asks for the next page when the user scrolls to its end. The footer (not
 * selectable, so row positions and getItemAtPosition stay those of the data) shows a spinner while
 * more may come and "all loaded" once setNoMoreData(true) was called. No header view is added.
 */
public class DragListView extends ListView {

	public interface OnRefreshLoadMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Shown or hidden by the owner depending on whether a full page has been loaded. */
	public View footerView;

	private final ProgressBar footerProgress;
	private final TextView footerText;
	private OnRefreshLoadMoreListener listener;
	private boolean loading = false;
	private boolean noMore = false;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout footer = new LinearLayout(context);
		footer.setOrientation(LinearLayout.HORIZONTAL);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(pad, pad, pad, pad);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerText = new TextView(context);
		footerText.setPadding(pad, 0, 0, 0);
		footerText.setText(R.string.cube_ptr_refreshing);
		footer.addView(footerProgress);
		footer.addView(footerText);
		footerView = footer;
		addFooterView(footerView, null, false);
		setOnScrollListener(new LoadMoreScrollListener(this));
	}

	public void setOnRefreshListener(OnRefreshLoadMoreListener listener) {
		this.listener = listener;
	}

	/**
	 * Ends the current load. true: the last page has come, no further loads are asked for.
	 */
	public void setNoMoreData(boolean noMore) {
		this.noMore = noMore;
		loading = false;
		footerProgress.setVisibility(noMore ? GONE : VISIBLE);
		footerText.setText(noMore ? R.string.normal_loaded : R.string.cube_ptr_refreshing);
	}

	/**
	 * Called when scrolling stops: loads more when the footer (after the last row) is in view.
	 */
	void checkLoadMore() {
		if (loading || noMore || listener == null || footerView.getVisibility() != VISIBLE) {
			return;
		}
		if (getCount() > getFooterViewsCount() && getLastVisiblePosition() >= getCount() - 1) {
			loading = true;
			listener.onLoadMore();
		}
	}

	static class LoadMoreScrollListener implements AbsListView.OnScrollListener {
		final DragListView listView;

		LoadMoreScrollListener(DragListView listView) {
			this.listView = listView;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				listView.checkLoadMore();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}
}
