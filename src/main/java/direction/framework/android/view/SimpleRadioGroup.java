package direction.framework.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * This class used to manage child view of type {@link SimpleButton} that has
 * toggleButton and toggleEnable attribute set to true, so that only one of
 * them is selected at a time.
 */
public class SimpleRadioGroup extends LinearLayout {

	/**
	 * The listener interface for receiving onSelectedChange events. The object
	 * is registered with a group using its
	 * <code>setOnSelectedChangeListener</code> method.
	 */
	public interface OnSelectedChangeListener {
		/**
		 * Called when radio group selected change.
		 * 
		 * @param group
		 *            the group
		 * @param selectedId
		 *            the selected id
		 */
		public void onSelectedChanged(SimpleRadioGroup group, int selectedId);
	}

	/**
	 * Listens to the selection changes of the child buttons.
	 */
	private class OnButtonSelectedChangeListener implements
			SimpleButton.OnSelectedChangeListener {
		/* (non-Javadoc)
		 * @see direction.framework.android.view.SimpleButton.OnSelectedChangeListener#onSelectedChanged(direction.framework.android.view.SimpleButton, boolean)
		 */
		public void onSelectedChanged(SimpleButton button, boolean isSelected) {

			// The previously selected button is cleared first, then the new one is marked only if
			// it became selected.
			int id = button.getId();

			if (selectedId != -1) {
				setSelectedStateForView(selectedId, false);
			}
			if (isSelected) {
				setSelectedStateForView(id, true);
				setSelectedId(id);
			}
		}
	}

	private OnSelectedChangeListener onSelectedChangeListener;
	private SimpleButton.OnSelectedChangeListener onChildSelectedChangeListener;
	/**
	 * -1, the same value as View.NO_ID, means nothing is selected.
	 */
	private int selectedId = -1;

	/**
	 * Instantiates a new simple radio group.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public SimpleRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		onChildSelectedChangeListener = new OnButtonSelectedChangeListener();
	}

	/**
	 * Children are all added by now, so a selection recorded during inflation is applied again.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (selectedId != -1) {
			select(selectedId);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.ViewGroup#addView(android.view.View, int, android.view.ViewGroup.LayoutParams)
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Selection is tracked by view id, so every child needs one; generateViewId requires API
		// 17.
		if (child.getId() == View.NO_ID) {
			child.setId(View.generateViewId());
		}
		super.addView(child, index, params);
		if (child instanceof SimpleButton) {
			SimpleButton button = (SimpleButton) child;
			// The group forces toggle mode on every SimpleButton child, whatever its XML
			// attributes say.
			button.setToggleButton(true);
			button.setToggleEnable(true);
			button.setOnSelectedChangeListener(onChildSelectedChangeListener);
			// A child marked selected takes the group selection. A later selected child replaces
			// an earlier one.
			if (button.isSelected()) {
				select(button.getId());
			}
		}
	}

	public void select(int id) {
		// Passing -1 always clears the selection and notifies. Reselecting the current id does
		// nothing.
		if (id == -1 || id != selectedId) {
			if (selectedId != -1) {
				setSelectedStateForView(selectedId, false);
			}
			if (id != -1) {
				setSelectedStateForView(id, true);
			}
			setSelectedId(id);
		}
	}

	private void setSelectedId(int id) {
		selectedId = id;
		if (onSelectedChangeListener != null) {
			onSelectedChangeListener.onSelectedChanged(this, selectedId);
		}
	}

	/**
	 * toggleEnable must be true for setSelected to take effect. Afterwards a selected button is
	 * locked against touches and an unselected one is unlocked. The cast fails if the id belongs
	 * to a view that is not a SimpleButton.
	 */
	private void setSelectedStateForView(int viewId, boolean selected) {
		SimpleButton selectedButton = (SimpleButton) findViewById(viewId);
		if (selectedButton != null) {
			selectedButton.setToggleEnable(true);
			selectedButton.setSelected(selected, false);
			selectedButton.setToggleEnable(!selected);
		}
	}

	/**
	 * An index out of range makes getChildAt return null, which clears the selection.
	 */
	public void setSelectedIndex(int value) {
		View view = getChildAt(value);
		int id = view != null ? view.getId() : -1;
		select(id);
	}

	/**
	 * Returns -1 when nothing is selected or the selected view is not a direct child.
	 */
	public int getSelectedIndex() {
		int count = getChildCount();
		int ret = -1;
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view != null && view.getId() == selectedId) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	/**
	 * Null when nothing is selected.
	 */
	public SimpleButton getSelectedItem() {
		return (SimpleButton) findViewById(selectedId);
	}

	/**
	 * This only changes whether touches toggle the item. The next selection change resets the flag
	 * through setSelectedStateForView.
	 */
	public void setItemEnabled(int idx, boolean enabled) {
		SimpleButton item = (SimpleButton) getChildAt(idx);
		if (item != null) {
			item.setToggleEnable(enabled);
		}
	}

	public void setOnSelectedChangeListener(
			OnSelectedChangeListener onSelectedChangeListener) {
		this.onSelectedChangeListener = onSelectedChangeListener;
	}

}
