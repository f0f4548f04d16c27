/*
 * PagerAdapter over a fixed list of ready-made views, where each page object is the view itself. A
 * page is added to the pager when it is instantiated and removed when it is destroyed, so
 * isViewFromObject only compares references. The list must be non-null, since getCount reads its
 * size.
 */
package com.solrinor.activity.base;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	List<View> pages = null;

	public ViewPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
		// Prints to standard output on every page removal.
		System.out.println("delete......");
	}
}
