/*
 * Overlays the road's start and end place names, each a marker image with white text beside the
 * centre line. The start marker sits at the top just right of centre. The end marker is pinned to
 * the bottom, mirrored to the left of centre, and its height follows the panel height read from
 * MainFrameFragment. move picks one of two bottom offsets from that height or fades both texts
 * out. startPlaceIsShow records the fade, so the start text is faded back in only after it was
 * hidden.
 */
package direction.freewaypublic.roaddetailmap;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.MainFrameFragment;
import direction.freewaypublic.R;

public class RoadDetailHeadPlaceView extends RelativeLayout {

	ImageView imageEndPlace;
	TextView textEndPlaceMark;
	private TextView startTextMark;
	private Context context;
	private int offset;
	private int textWidth;
	private final int textSize = 16;	
	/**
	 * True while the start text is meant to be visible. It starts true, so the first move does not
	 * fade it in.
	 */
	private boolean startPlaceIsShow = true;
	
	public RoadDetailHeadPlaceView(Context context,String startPlace,String endPlace){
		super(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		
		this.context = context;
		// The start marker begins 6dp right of centre, and the end marker is mirrored from the
		// same offset.
		offset = RoadDetailViewUtils.getMainWidth() / 2 + ScreenDisplay.dipTopx(context, 6);
		// One glyph's width plus 4dp, so each text box is about one character wide.
		textWidth = ScreenDisplay.getFontWidth(context, "西", textSize) + ScreenDisplay.dipTopx(context, 4);
		
        addRoadStartPlace(startPlace);
        addRoadEndPlace(endPlace);
        
        // Passed on only after both markers are built and placed.
        RoadDetailViewUtils.setEndPlaceImage(this);
	}
	private void addRoadStartPlace(String chrdescribe) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		params.topMargin = 0;
		params.leftMargin = offset;
		ImageView imageStartPlace = RoadDetailViewUtils.getImageView(R.drawable.roaddetail_place_start_bg, params,ImageView.ScaleType.CENTER);
		imageStartPlace.setLayoutParams(params);
		addView(imageStartPlace);
		
		startTextMark = new TextView(context);
		startTextMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		startTextMark.setText(chrdescribe);
		startTextMark.setTextColor(Color.parseColor("#FFFFFF"));

		
		RelativeLayout.LayoutParams paramstext = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramstext.width = textWidth;
		paramstext.topMargin = 0;
		paramstext.leftMargin = offset + paramstext.width / 2 - ScreenDisplay.dipTopx(context, 3);
		startTextMark.setLayoutParams(paramstext);
		addView(startTextMark);
	}

	private void addRoadEndPlace(String chrdescribe) {
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageEndPlace = RoadDetailViewUtils.getImageView(R.drawable.roaddetail_place_end_bg, params,ImageView.ScaleType.CENTER);
		addView(imageEndPlace);

		textEndPlaceMark = new TextView(context);
		textEndPlaceMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		textEndPlaceMark.setText(chrdescribe);
		textEndPlaceMark.setTextColor(Color.parseColor("#FFFFFF"));
		addView(textEndPlaceMark);

		// Places the end marker at once from the current panel height.
		moveEndPlaceTo(MainFrameFragment.mainFrameFragment.getPanelHeight());
	}
	public void moveEndPlaceTo(int iMoveTo) {
		move(iMoveTo);
	}
	private void move(int iMoveTo) {
		// The bottom margin comes from the panel height read here, not from iMoveTo. Below 150dp
		// the end marker sits 87dp above the bottom, and strictly between 150 and 300dp it sits
		// 275dp up. Exactly 150dp, or 300dp and above, falls to the last branch, which fades both
		// texts out but leaves the images in place.
		int dpTop = ScreenDisplay.pxTodip(context, MainFrameFragment.mainFrameFragment.getPanelHeight());
		if (dpTop <150)
	    {
	            int dipTopx = ScreenDisplay.dipTopx(context, 87);
	            if(!startPlaceIsShow)
	            {
	            	setShowAnimation(startTextMark, 100);
	            }
	            showEndPlace(dipTopx);
	            startPlaceIsShow = true;
		}else if(dpTop > 150 && dpTop<300){
				int dipTopx = ScreenDisplay.dipTopx(context, 275);
				if(!startPlaceIsShow)
	            {
	            	setShowAnimation(startTextMark, 100);
	            }
				showEndPlace(dipTopx);
				startPlaceIsShow = true;
	    }else{
	            setHideAnimation(textEndPlaceMark, 100);
	    		setHideAnimation(startTextMark, 100);
	    		startPlaceIsShow = false;
		}
	}
	
	private void showEndPlace(int iMoveTo) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = iMoveTo;
		// Mirrors the start marker. With main width 1080 and 6dp = 18px, offset is 558, so a 60px
		// image gets leftMargin 1080-558-60 = 462 and ends 18px left of centre.
		params.leftMargin = RoadDetailViewUtils.getMainWidth() - offset - imageEndPlace.getDrawable().getIntrinsicWidth();
		imageEndPlace.setLayoutParams(params);
		
		RelativeLayout.LayoutParams paramstext = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramstext.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramstext.bottomMargin = params.bottomMargin;
		paramstext.width = textWidth;
		paramstext.leftMargin = params.leftMargin + paramstext.width / 2 - ScreenDisplay.dipTopx(context, 3);
		textEndPlaceMark.setLayoutParams(paramstext);
		
		// The fade-in replays on every call, even when the text is already visible.
		setShowAnimation(textEndPlaceMark, 100);
    }

    private void setShowAnimation(View view, int duration) {
        if (view == null || duration < 0)
            return;
        AlphaAnimation mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        // Fill-after keeps the final alpha once the animation ends; without it the text would jump
        // back to full opacity.
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
    }

    private void setHideAnimation(View view, int duration) {
        if (view == null || duration < 0)
            return;
        AlphaAnimation mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        // Holds the text at alpha 0 after the fade, so a hidden label stays invisible until a show
        // animation runs.
        mHideAnimation.setFillAfter(true);
        view.startAnimation(mHideAnimation);
    }	
}
