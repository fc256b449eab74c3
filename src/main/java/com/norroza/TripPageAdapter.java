/*
 * Pager adapter over a fixed list of views: each page is the list's view at that position, added
 * to the container when instantiated and removed when destroyed, with the view itself as the page
 * key.
 */
package com.norroza;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages for the guide's ViewPager, one per given view.
 */
public class TripPageAdapter extends PagerAdapter {

	private List<View> viewlist;

	public TripPageAdapter(List<View> viewlist) {
		this.viewlist = viewlist;
	}

	@Override
	public int getCount() {
		return viewlist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewlist.get(position));
		return viewlist.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
