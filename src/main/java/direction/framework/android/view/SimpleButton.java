package direction.framework.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import direction.freewaypublic.R;

import java.util.Arrays;

/**
 * SimpleButton, a simple button control. <br>
 * Such as 1 <code>xmlns:app="http://schemas.android.com/apk/res-auto"</code>
 * 2 <code>xmlns:tools="http://schemas.android.com/tools"</code> 3
 * <code>&lt;direction.framework.android.view.SimpleButton
 android:id="@+id/buttonId"
 android:layout_width="wrap_content"
 android:layout_height="wrap_content"
 android:layout_marginRight="5dp"
 android:text="@string/hello_world"
 app:backgroundNormalColor="@android:color/black"
 app:backgroundPressedColor="@android:color/darker_gray"
 app:cornerRadius="5dp"/&gt;</code>
 */
public class SimpleButton extends Button {

	/**
	 * The listener interface for receiving onSelectedChange events. The object
	 * is registered with a button using its
	 * <code>setOnSelectedChangeListener</code> method.
	 */
	public interface OnSelectedChangeListener {
		
		/**
		 * On selected changed.
		 *
		 * @param button the button
		 * @param selected the selected
		 */
		void onSelectedChanged(SimpleButton button, boolean selected);
	}

	/**
	 * Index 0 is the unpressed drawable and index 1 the pressed one, in the order
	 * updateButtonBackground adds them. In toggle mode, the shown index follows the selected flag
	 * instead of the touch state.
	 */
	private StateListDrawable stateListDrawable = newStateListDrawable();

	private StateListDrawable newStateListDrawable() {
		return new StateListDrawable() {

			@Override
			public boolean selectDrawable(int index) {
				if (toggleButton) {
					index = selected ? 1 : 0;
				}
				if (singleBitmapMode) {
					// With a single bitmap, the whole list is dimmed to 77/255, about 30% opacity,
					// while index 1 shows, and restored to full opacity otherwise.
					setAlpha(index == 1 ? 77 : 255);
				}
				return super.selectDrawable(index);
			}

		};
	}
	private float cornerRadius;
	private int normalColor;
	private int pressedColor;
	private int normalBitmapId;
	private int pressedBitmapId;
	private CharSequence textNormal, textPressed;
	private int textNormalColor, textPressedColor;
	private OnSelectedChangeListener onSelectedChangeListener;
	private boolean singleBitmapMode;
	private boolean toggleButton;
	private boolean toggleEnable;
	private boolean selected;

	/**
	 * Instantiates a new simple button.
	 *
	 * @param context
	 *            the context
	 */
	public SimpleButton(Context context) {
		this(context, null);
	}

	/**
	 * Instantiates a new simple button.
	 *
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public SimpleButton(Context context, AttributeSet attrs) {
		// The theme's plain text view style is used rather than the button style. The background
		// is always replaced by updateButtonBackground.
		super(context, attrs, android.R.attr.textViewStyle);

		final TypedArray styleArray = getContext().obtainStyledAttributes(
				attrs, R.styleable.SimpleButton);
		// The default colors share one blue: normal is opaque (alpha 0xff), pressed is alpha 0x80,
		// about 50%.
		cornerRadius = styleArray.getDimension(R.styleable.SimpleButton_cornerRadius, 0);
		normalColor = styleArray.getColor(R.styleable.SimpleButton_color_normal, 0xff0169ca);
		pressedColor = styleArray.getColor(R.styleable.SimpleButton_color_pressed, 0x800169ca);
		// A resource id of 0 means the attribute is absent, and the colors are then used instead
		// of bitmaps.
		normalBitmapId = styleArray.getResourceId(R.styleable.SimpleButton_bitmap_normal, 0);
		pressedBitmapId = styleArray.getResourceId(R.styleable.SimpleButton_bitmap_pressed, 0);

		// The normal text is whatever android:text the super constructor already applied. The
		// pressed text is null when its attribute is absent, and the normal text then stays.
		textNormal = getText();
		textPressed = styleArray.getString(R.styleable.SimpleButton_text_pressed);
		textNormalColor = getTextColors().getDefaultColor();
		textPressedColor = styleArray.getColor(R.styleable.SimpleButton_text_color_pressed, 0xffffffff);

		// These three flags are only read here; updateButtonBackground then applies the initial
		// selection through setSelected.
		toggleButton = styleArray.getBoolean(R.styleable.SimpleButton_toggleButton, false);
		toggleEnable = styleArray.getBoolean(R.styleable.SimpleButton_toggleEnable, false);
		selected = styleArray.getBoolean(R.styleable.SimpleButton_selected, false);

		// No attribute may be read from styleArray after this.
		styleArray.recycle();

		updateButtonBackground();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.TextView#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// A selected button inside a SimpleRadioGroup stops toggling, so tapping the current
		// choice cannot clear it.
		if (changed) {
			if (selected) {
				if (getParent() instanceof SimpleRadioGroup) {
					toggleEnable = false;
				}
			}
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	private void updateButtonBackground() {
		Drawable tmpNormalStateDrawable = null, tmpPressedStateDrawable = null;
		// A new list each time, so a color setter replaces the states instead of adding to them.
		stateListDrawable = newStateListDrawable();
		// A normal bitmap takes precedence: the corner radius and both colors are then ignored.
		if (normalBitmapId != 0) {
			tmpNormalStateDrawable = getResources().getDrawable(normalBitmapId);
			if (pressedBitmapId != 0) {
				tmpPressedStateDrawable = getResources().getDrawable(
						pressedBitmapId);
			} else {
				// Without a pressed bitmap, the pressed state reuses the normal bitmap at alpha
				// 77.
				singleBitmapMode = true;
				tmpPressedStateDrawable = getResources().getDrawable(
						normalBitmapId).mutate();
				tmpPressedStateDrawable.setAlpha(77);
				tmpPressedStateDrawable.setDither(true);
			}
		} else {
			// One shape with equal radii on all corners backs both state drawables.
			final RoundRectShape roundRectShape = createRoundRectShape(cornerRadius);

			final ShapeDrawable tmpNormalStateShapeDrawable = new ShapeDrawable(
					roundRectShape);
			tmpNormalStateShapeDrawable.setDither(true);
			tmpNormalStateShapeDrawable.getPaint().setColor(normalColor);
			tmpNormalStateDrawable = tmpNormalStateShapeDrawable;

			final ShapeDrawable tmpPressedStateShapeDrawable = new ShapeDrawable(
					roundRectShape);
			tmpPressedStateShapeDrawable.setDither(true);
			tmpPressedStateShapeDrawable.getPaint().setColor(pressedColor);
			tmpPressedStateDrawable = tmpPressedStateShapeDrawable;

		}
		// The first state added gets index 0 and the second index 1; selectDrawable and
		// setSelected depend on this order.
		stateListDrawable.addState(
				new int[] { -android.R.attr.state_pressed },
				tmpNormalStateDrawable);
		stateListDrawable.addState(
				new int[] { android.R.attr.state_pressed },
				tmpPressedStateDrawable);

		// setBackground exists only from API 16; older releases need the deprecated call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(stateListDrawable);
		} else {
			setBackgroundDrawable(stateListDrawable);
		}

		// This has an effect only when both toggleButton and toggleEnable are set.
		setSelected(selected);
	}

	private RoundRectShape createRoundRectShape(float cornerRadius) {
		// RoundRectShape takes an x and a y radius for each of the four corners, so eight values.
		final float[] roundRadius = new float[8];
		Arrays.fill(roundRadius, cornerRadius);
		return new RoundRectShape(roundRadius, null, null);
	}

	/* (non-Javadoc)
	 * @see android.view.View#setPressed(boolean)
	 */
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
	}

	/* (non-Javadoc)
	 * @see android.widget.TextView#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// In toggle mode every event is consumed without calling super, so no click handling or
		// pressed state runs. Only ACTION_DOWN flips the selection, and it also notifies the
		// listener.
		boolean ret = true;
		final int action = ev.getAction();
		if (toggleButton) {
			if (toggleEnable && action == MotionEvent.ACTION_DOWN) {
				setSelected(!selected, true);
			}
		} else {
			ret = super.onTouchEvent(ev);
		}
		return ret;

	}

	/**
	 * Sets the background normal color.
	 *
	 * @param backgroundNormalColor the new background normal color
	 */
	public void setBackgroundNormalColor(int backgroundNormalColor) {
		// Every color setter rebuilds the background.
		this.normalColor = backgroundNormalColor;
		updateButtonBackground();

	}

	/**
	 * Sets the background pressed color.
	 *
	 * @param backgroundPressedColor the new background pressed color
	 */
	public void setBackgroundPressedColor(int backgroundPressedColor) {
		this.pressedColor = backgroundPressedColor;
		updateButtonBackground();
	}

	/**
	 * Sets the background colors.
	 *
	 * @param backgroundNormalColor the background normal color
	 * @param backgroundPressedColor the background pressed color
	 */
	public void setBackgroundColors(int backgroundNormalColor,
			int backgroundPressedColor) {
		this.normalColor = backgroundNormalColor;
		this.pressedColor = backgroundPressedColor;
		updateButtonBackground();

	}

	/**
	 * Checks if is toggle enable.
	 *
	 * @return true, if is toggle enable
	 */
	public boolean isToggleEnable() {
		return toggleEnable;
	}

	/**
	 * Sets the toggle enable.
	 *
	 * @param toggleEnable the new toggle enable
	 */
	public void setToggleEnable(boolean toggleEnable) {
		this.toggleEnable = toggleEnable;
	}

	/**
	 * Checks if is toggle button.
	 *
	 * @return true, if is toggle button
	 */
	public boolean isToggleButton() {
		return toggleButton;
	}

	/**
	 * Sets the toggle button.
	 *
	 * @param toggleButton the new toggle button
	 */
	public void setToggleButton(boolean toggleButton) {
		this.toggleButton = toggleButton;
	}

	/* (non-Javadoc)
	 * @see android.view.View#isSelected()
	 */
	@Override
	public boolean isSelected() {
		return selected;
	}

	/* (non-Javadoc)
	 * @see android.view.View#setSelected(boolean)
	 */
	@Override
	public void setSelected(boolean selected) {
		// This path never notifies the listener.
		setSelected(selected, false);
	}
	
	/**
	 * Nothing changes unless both toggleButton and toggleEnable are set; the selected flag then
	 * keeps its old value. The listener is called even when the value did not change.
	 */
	public void setSelected(boolean selected, boolean dispatchEvent) {
		if (toggleButton && toggleEnable) {
			this.selected = selected;
			if (selected) {
				stateListDrawable.selectDrawable(1);
				setText(textPressed != null ? textPressed : textNormal);
				setTextColor(textPressedColor);
			} else {
				stateListDrawable.selectDrawable(0);
				setText(textNormal);
				setTextColor(textNormalColor);
			}
			
			if (dispatchEvent && onSelectedChangeListener != null) {
				onSelectedChangeListener.onSelectedChanged(this, selected);
			}
		}
	}

	/**
	 * Sets the on selected change listener.
	 *
	 * @param onSelectedChangeListener the new on selected change listener
	 */
	public void setOnSelectedChangeListener(
			OnSelectedChangeListener onSelectedChangeListener) {
		this.onSelectedChangeListener = onSelectedChangeListener;
	}
}
