/*
 * Pull-to-refresh header for XListView. It inflates its layout into itself and shows one of three
 * states through an arrow, a progress bar and a hint text. Its visible height is the layout height
 * of the content view, which XListView changes while dragging and animating.
 */
package direction.framework.android.compenents.xlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import direction.freewaypublic.R;

/**
 * XListView的下拉刷新头：普通、松开刷新、正在刷新三种状态，可见高度可调。
 */
public class XListViewHeader extends LinearLayout {

	/**
	 * State codes that XListView passes to setState.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;

	private final View content;
	private final ImageView arrow;
	private final ProgressBar progressBar;
	private final TextView hint;
	private final TextView time;
	private int state = STATE_NORMAL;

	public XListViewHeader(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, true);
		content = findViewById(R.id.xlistview_header_content);
		arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		hint = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		time = (TextView) findViewById(R.id.xlistview_header_time);
		// The header starts hidden, at height 0.
		setVisibleHeight(0);
	}

	public void setState(int state) {
		// Repeating the current state does nothing, so XListView can call this on every move
		// without resetting the views.
		if (state == this.state) {
			return;
		}
		// Refreshing hides the arrow and shows the progress bar; the other two states do the
		// reverse.
		arrow.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
		progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
		// The arrow is turned 180 degrees only in the ready state.
		arrow.setRotation(state == STATE_READY ? 180 : 0);
		hint.setText(state == STATE_NORMAL ? R.string.xlistview_header_hint_normal
				: state == STATE_READY ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_loading);
		this.state = state;
	}

	public void setVisibleHeight(int height) {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		// Negative heights, such as from an upward drag, are clamped to 0, so the header never
		// goes below hidden.
		lp.height = Math.max(height, 0);
		content.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// The height is read back from the layout params, so it reflects the last setVisibleHeight
		// at once, before layout runs.
		return content.getLayoutParams().height;
	}

	public void setTime(String text) {
		time.setText(text);
	}
}
