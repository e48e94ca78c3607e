/*
 * Pager adapter over a caller-supplied list of prebuilt page views. Each page object is its own
 * view, so views are matched by identity. An optional ViewExtends hook runs when a view is first
 * attached.
 */
package direction.framework.android.compenents.pageview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PageViewAdapter extends PagerAdapter {

	List<View> pageViewList = new ArrayList<View>();
	private ViewExtends viewExtends;
	/**
	 * This is true between startUpdate and finishUpdate. While it is set, destroyItem leaves views
	 * attached.
	 */
	private boolean isChangeAdapter;

	public PageViewAdapter(List<View> pageView) {
		pageViewList = pageView;
	}

	/**
	 * Only swaps the list reference; it does not call notifyDataSetChanged.
	 */
	public void setViewListChagned(List<View> pageView) {
		pageViewList = pageView;
	}

	@Override
	public int getCount() {
		return pageViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if (isChangeAdapter == false)
			((ViewPager) container).removeView(pageViewList.get(position));
	}

	@Override
	public void startUpdate(ViewGroup container) {
		isChangeAdapter = true;
		super.startUpdate(container);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		isChangeAdapter = false;
		super.finishUpdate(container);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View addView = pageViewList.get(position);
		// A view that already has a parent is returned as is, without being added again and
		// without rerunning the hook.
		if (addView.getParent() == null) {
			((ViewPager) container).addView(addView, 0);
			if (viewExtends != null) {
				viewExtends.extendMethod(addView, position);
			}
			return pageViewList.get(position);
		} else {
			return addView;
		}
	}

	public void setViewExtends(ViewExtends viewExtends) {
		this.viewExtends = viewExtends;
	}

	/**
	 * 页面扩展接口
	 */
	public interface ViewExtends {
		void extendMethod(View addView, int position);
	}
}
