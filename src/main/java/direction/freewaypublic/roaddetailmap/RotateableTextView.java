/*
 * Measures with the width and height specs swapped and then swaps the result, so the view is as
 * wide as the text is tall.
 */
package direction.freewaypublic.roaddetailmap;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

/**
 * 文字旋转90度显示的TextView：宽是文字的高度，高是文字的长度，文字从下往上写。
 */
public class RotateableTextView extends TextView {

	public RotateableTextView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		getPaint().setColor(getCurrentTextColor());
		canvas.save();
		// Moves the origin to the bottom-left and rotates by -90 degrees, so the text's x axis
		// runs up the view. The padding offset then places the layout inside the view.
		canvas.translate(0, getHeight());
		canvas.rotate(-90);
		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
		getLayout().draw(canvas);
		canvas.restore();
	}
}
