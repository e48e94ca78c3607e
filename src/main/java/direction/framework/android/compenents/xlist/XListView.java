/*
 * ListView with a pull-to-refresh header. While the first row is showing, touch moves grow or
 * shrink the header by a damped amount. Releasing past the refresh height starts a refresh, and a
 * Scroller animates the header back through computeScroll. lastY, pullRefreshing and the header's
 * visible height are the state these steps share. Callers must call stopRefresh when their work is
 * done, or the header stays open.
 */
package direction.framework.android.compenents.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Scroller;

import direction.framework.android.util.ScreenDisplay;

/**
 * 下拉刷新的ListView。构造时加入唯一的头视图（下拉刷新头），调用者的位置因此要减1。
 * 下拉超过刷新高度后松开，调用onRefresh并显示进度，直到stopRefresh。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger movement is divided by this value, so a 90 px drag changes the header height by 50
	 * px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 400;
	private static final int REFRESH_HEIGHT_DP = 60;

	private XListViewHeader header;
	private Scroller scroller;
	private IXListViewListener listener;
	/**
	 * -1 means no drag is in progress; it is reset on up or cancel.
	 */
	private float lastY = -1;
	/**
	 * When false, drags never open the header and a release never starts a refresh.
	 */
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		header = new XListViewHeader(context);
		addHeaderView(header);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
	}

	/**
	 * 上拉加载更多不提供，列表没有加载更多的尾视图。
	 */
	public void setPullLoadEnable(boolean enable) {
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		// Does nothing when no refresh is running, so extra calls change nothing.
		if (pullRefreshing) {
			pullRefreshing = false;
			// pullRefreshing is cleared before animating, so resetHeaderHeight sees it false and
			// collapses the header to 0.
			header.setState(XListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * 没有加载更多，无需停止。
	 */
	public void stopLoadMore() {
	}

	public void setRefreshTime(String time) {
		header.setTime(time);
	}

	private int getRefreshHeight() {
		return ScreenDisplay.dipTopx(getContext(), REFRESH_HEIGHT_DP);
	}

	private void updateHeaderHeight(float delta) {
		// (int) truncates toward zero after damping, so a 1 px drag (1 / 1.8 = 0.55) adds nothing.
		header.setVisibleHeight((int) delta + header.getVisibleHeight());
		if (enablePullRefresh && !pullRefreshing) {
			// Above the refresh height the header switches to ready, and below it back to normal.
			// Neither happens while a refresh is running.
			header.setState(header.getVisibleHeight() > getRefreshHeight() ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
		}
		// Keeps the list scrolled to the header while the header grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = header.getVisibleHeight();
		// While refreshing, a header taller than the refresh height shrinks to it and a shorter
		// one stays as it is; otherwise it collapses to 0. For example, with pullRefreshing true,
		// a 150 px height and a 120 px refresh height, the target is 120.
		int finalHeight = pullRefreshing && height > getRefreshHeight() ? getRefreshHeight() : pullRefreshing ? height : 0;
		// The scroller animates a height, not a position: it runs from the current height by
		// finalHeight - height over 400 ms, and computeScroll applies each value.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// Schedules a draw; drawing calls computeScroll, which starts copying the animated heights
		// into the header.
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a move that arrives before any down event, so the first delta is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header only reacts while the first row is showing. It opens on a downward drag
			// and, once visible, follows moves in either direction.
			if (enablePullRefresh && getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		// Up, cancel and any other action end the drag.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release while a refresh is already running does not call onRefresh again.
				if (enablePullRefresh && !pullRefreshing && header.getVisibleHeight() > getRefreshHeight()) {
					pullRefreshing = true;
					header.setState(XListViewHeader.STATE_REFRESHING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				// Runs after a refresh starts, so the header settles at the refresh height instead
				// of collapsing.
				resetHeaderHeight();
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling and clicks go on working
		// alongside the header drag.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// On each frame the scroller's current value becomes the header height, until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			header.setVisibleHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
}
