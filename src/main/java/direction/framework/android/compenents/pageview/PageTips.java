/*
 * Row of small circle views that marks the current page of a pager. The circle drawable comes from
 * the tip_bg attribute, or the selected-circle drawable by default. The reset methods rebuild the
 * circles only when the count changes. setImageBackground then marks exactly one circle as
 * selected. A count of zero hides the whole row.
 */
package direction.framework.android.compenents.pageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import direction.freewaypublic.R;

public class PageTips extends LinearLayout {
	private int selectedIndex;
	private ImageView[] tips;
	private int tipBg;
	private LayoutParams layoutParams;
	private Context context;

	public PageTips(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typedarray = context.obtainStyledAttributes(attrs, R.styleable.PageTips);
		// Without the attribute the selected-circle drawable is used.
		tipBg = typedarray.getResourceId(R.styleable.PageTips_tip_bg, R.drawable.page_selected_circle);
		typedarray.recycle();

	}

	/**
	 * Uses the last stored selectedIndex; resetPageTipsWithSelectedIndex takes the index from the
	 * caller instead.
	 */
	public void resetPageTips(int size) {
		if (size == 0) {
			setVisibility(View.GONE);
			return;
		}
		if (tips != null && size == tips.length) {
			setImageBackground(selectedIndex);
			return;
		}
		addTips(size);
		setImageBackground(selectedIndex);
	}

	public void resetPageTipsWithSelectedIndex(int size, int selectedIndex) {
		if (size == 0) {
			setVisibility(View.GONE);
			return;
		}
		if (tips != null && size == tips.length) {
			setImageBackground(selectedIndex);
			return;
		}
		addTips(size);
		setImageBackground(selectedIndex);
	}

	/**
	 * Replaces all children with size 10x10 circles and marks index 0 as selected. The layout
	 * params with 5-pixel side margins are created once and shared by every circle.
	 */
	private void addTips(int size) {
		removeAllViews();
		tips = new ImageView[size];
		for (int index = 0; index < size; index++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LayoutParams(10, 10));
			tips[index] = imageView;
			tips[index].setBackgroundResource(tipBg);
			if (index == 0) {
				tips[index].setSelected(true);
			}
			if (layoutParams == null) {
				layoutParams = new LayoutParams(new ViewGroup.LayoutParams(10, 10));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
			}
			addView(imageView, layoutParams);
		}
	}

	/**
	 * Selects the circle at selectItems and clears the rest. An index outside the range clears
	 * every circle and leaves selectedIndex unchanged.
	 */
	public void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				selectedIndex = i;
				tips[i].setSelected(true);
			} else {
				tips[i].setSelected(false);
			}
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
