/*
 * Draws tick marks every two units and rotated "K" labels down the centre of the road between
 * startPos and endPos, placing each one with mainRoad.parsePosition2Pix. It sets mainRoad's orient
 * to 1 before placing anything, and that shared state stays changed after this view is built.
 */
package direction.freewaypublic.roaddetailmap;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.R;

public class RoadDetailLengthMark extends RelativeLayout
		{

	private Context context;

	private double startPos, endPos;

	private RoadDetailSingleRoad mainRoad;

	public RoadDetailLengthMark(Context context, double startPos, double endPos, RoadDetailSingleRoad mainRoad)
			{
		super(context);
		this.mainRoad = mainRoad;
		this.startPos = startPos;
		this.endPos = endPos;
		this.context = context;

		addInterchangeText();
			}

	/**
	 * 添加路段长度说明文字
	 */
	private void addInterchangeText()
	{
		// The difference is truncated, then made positive: 127.4 to 133.9 gives 6, so the loop
		// runs for i = 0, 2, 4, 6 and 8.
		int roadLength = Math.abs((int)(startPos - endPos));//路段长度

		int step=2;

		mainRoad.setOrient(1);
		double start, end;
		if (startPos <= endPos)
		{
			start = startPos;
			end = endPos;
		}
		else
		{
			start = endPos;
			end = startPos;
		}
		double offsetPosition = start -(int)start;
		// The fractional part of the lower end, converted through roadScale into dp and then
		// pixels, is subtracted from every top.
		int verticalOffsetPosition=ScreenDisplay.dipTopx(context, Math.round(offsetPosition/mainRoad.getRoadScale()));

		for (int i = 0; i <= roadLength+2; i+=step)
				{

			LayoutParams paramsMark = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ImageView imageMark = RoadDetailViewUtils.getImageView(R.drawable.roaddetail_length_mark, paramsMark,
					ImageView.ScaleType.FIT_XY);
			paramsMark.topMargin = mainRoad.parsePosition2Pix(i+ start) - ScreenDisplay.dipTopx(context, 2) - verticalOffsetPosition;// 上距离顶部距离

			paramsMark.width = ScreenDisplay.dipTopx(context, 12);
			paramsMark.height = ScreenDisplay.dipTopx(context, 3);

			int mapCent = RoadDetailViewUtils.getMainWidth() / 2;

			paramsMark.leftMargin = mapCent - paramsMark.width / 2;

			imageMark.setLayoutParams(paramsMark);
			addView(imageMark);

			// The tick at i = roadLength + 2 gets no label.
			if (i!=roadLength+2)//最末端不显示
			{
				String roadMark;//如k127
				if (startPos <= endPos)
				{//从小到大
					// Ascending labels are the integer part plus i + 1, clamped into the range;
					// for 127.4 to 133.9 this gives 128, 130, 132, then 134 clamped to 133.
					int markVale=(int)startPos+i+1;
					if (markVale<startPos)
					{
						markVale=(int)startPos;
					}
					if (markVale>endPos)
					{
						markVale=(int)endPos;
					}
					roadMark=markVale+"";
				}
				else
				{
					// Descending labels count down from startPos, while tick positions still rise
					// from the lower end.
					int markVale=(int)startPos-i-1;
					if (markVale<endPos)
					{
						markVale=(int)endPos;
					}
					if (markVale>startPos)
					{
						markVale=(int)startPos;
					}
					roadMark=markVale+"";
				}

				RotateableTextView textMark = new RotateableTextView(context);
				textMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				textMark.setText("K"+roadMark);
				textMark.setTextColor(Color.parseColor("#FFFFFF"));
				LayoutParams paramstext = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				int offset=10;
				// The horizontal nudge grows with digit count: 9dp for up to two digits, 10 for
				// three, 11 for four or more.
				if (roadMark.length()>=4)
				{
					offset=11;
				}
				if (roadMark.length()<=2)
				{
					offset=9;
				}
				paramstext.height = ScreenDisplay.getFontWidth(context, textMark.getText().toString(), textMark.getTextSize());//因为旋转所以长度是宽度
				paramstext.leftMargin = mapCent - paramstext.height + ScreenDisplay.dipTopx(context, offset);// 左边起始位置
				double textTop=i+start+1;
				// Each label is centred on position i + start + 1, one unit below its tick.
				paramstext.topMargin = mainRoad.parsePosition2Pix(textTop) - paramstext.height/2 - verticalOffsetPosition;// 上距离顶部距离
				textMark.setLayoutParams(paramstext);
				addView(textMark);
			}

				}

			}

		}
