/*
 * Builds a full-size overlay that holds one event icon. The icon is chosen from the event's type
 * and placed at a given distance from the top, on one side of the centre line.
 */
package direction.freewaypublic.roaddetailmap;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import direction.event.logEventInfo.data.EventType;
import direction.event.logEventInfo.data.Logeventinfo;
import direction.framework.android.util.ScreenDisplay;

public class RoadDetailEventView extends RelativeLayout{
	
	private ImageView imageView;
	private String area;
	private int positionPix;
	private String viewId;
	private Logeventinfo logeventinfo;
	private Context context;
	public int getPositionPix() {
		return positionPix;
	}

	public void setPositionPix(int positionPix) {
		this.positionPix = positionPix;
	}

	public Logeventinfo getLogeventinfo() {
		return logeventinfo;
	}

	public void setLogeventinfo(Logeventinfo logeventinfo) {
		this.logeventinfo = logeventinfo;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public RoadDetailEventView(Context context, Logeventinfo logeventinfo, int positionPix,
			View.OnClickListener onClickListener) {
		super(context);
		
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutparams);
		
		this.logeventinfo = logeventinfo;
		this.context = context;
		this.positionPix = positionPix;
		
		area = logeventinfo.getChrorientation();
		viewId = logeventinfo.getVcid();		
		
		// addEvent assigns imageView, so the click listener can only be attached after this call.
		addEvent(area, positionPix);
		if (onClickListener != null)
			imageView.setOnClickListener(onClickListener);
	}
	
	private void addEvent(String area, int position){
		RelativeLayout.LayoutParams paramsLeft = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		String eventType = logeventinfo.getVctype();
		
		int sourceId = EventType.getEventTypeSourceId(eventType);
		
		ImageView imageEvent = RoadDetailViewUtils.getImageView(sourceId, paramsLeft, ImageView.ScaleType.CENTER);
		paramsLeft.topMargin = position;
       
		int eventWidth = imageEvent.getDrawable().getIntrinsicWidth();
		// offset is the gap from the near edge that leaves 3dp between the icon and the centre
		// line. Example: main width 1080, icon 48, 3dp = 9px gives 540-48-9 = 483. On side "1" the
		// icon spans 483..531; otherwise it is right-aligned and spans 549..597.
		int offset = RoadDetailViewUtils.getMainWidth() / 2 - eventWidth - ScreenDisplay.dipTopx(context, 3);
		
		if(area.equals("1"))
			paramsLeft.leftMargin = offset;
		else{
			paramsLeft.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			paramsLeft.rightMargin = offset;
		}
			
		// Width is fixed to the drawable's own width, so the icon keeps the size that offset was
		// computed with.
		paramsLeft.width = eventWidth;
		
		imageEvent.setLayoutParams(paramsLeft);
		
        addView(imageEvent);        
		setImageView(imageEvent);
	}


}
