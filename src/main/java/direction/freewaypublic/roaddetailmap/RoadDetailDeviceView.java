/*
 * Draws one camera icon beside the road strip, picks a normal or error icon, and opens that
 * device's picture when tapped. The constructor fixes the icon's margins and records its centre
 * point. resetImage and setImageChecked later swap the drawable and re-centre it on that point, so
 * icons of different sizes keep the same centre. The static showPicture keeps one PictureMainView,
 * shared by every instance, as the listener for picture results.
 */
package direction.freewaypublic.roaddetailmap;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import direction.framework.android.util.AppUtil;
import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.R;
import direction.freewaypublic.picturecollect.data.Deviceinfo;
import direction.freewaypublic.picturecollect.data.PictureEvent;
import direction.freewaypublic.picturecollect.service.PictureService;
import direction.freewaypublic.picturecollect.view.PictureMainView;

public class RoadDetailDeviceView extends RelativeLayout{
	
	/** 标示图片的图标 */
	public ImageView imageView;
	/** 设备图标的中心点坐标 */
	private Point point;
	/** 设备信息 */
	private Deviceinfo device;
	/**
	 * Set only by the full constructor. resetImage and setImageChecked unbox it, so they need an
	 * instance built that way.
	 */
	private Boolean isError;
	public int getPositionPix() {
		return positionPix;
	}

	public void setPositionPix(int positionPix) {
		this.positionPix = positionPix;
	}

	static PictureMainView pictureMainView =null;
	public static PictureService pictureService = PictureService.getInstance();
	
	private int positionPix;

	public RoadDetailDeviceView(Context context) {
		super(context);
	}
	
	/**
	 * isError 是否异常设备 true 异常设备，false 有图像设备，null未设置
	 * positionPix 是距离顶部的像素
	 */
	public RoadDetailDeviceView(Context context, final Deviceinfo device,final String roadId, Boolean checked, Boolean isError, int positionPix) {
		super(context);
		this.device = device;	
		
		// With no explicit flag, the device counts as normal only when getHasPicture is exactly
		// the string "true"; any other value marks it as an error.
		if (isError == null) {
			if (device.getHasPicture().equals("true"))
				this.isError = false;			
			else
				this.isError = true;
		} else {
			this.isError = isError;
		}
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		imageView = new ImageView(AppUtil.getMainActivity());

		if (this.isError) {
			imageView.setImageResource(R.drawable.camera_error);
		} else {
			imageView.setImageResource(R.drawable.camera);
		}
		
		imageView.setLayoutParams(layout);

		imageView.setScaleType(ImageView.ScaleType.CENTER);
		// The margin is set after setLayoutParams, but on the same params object, so it still
		// takes effect.
		layout.topMargin = positionPix;
		this.positionPix = layout.topMargin;
		// A missing side defaults to "1" and is written back onto the Deviceinfo itself.
		if (device.getChrarea() == null)
			device.setChrarea("1");

		// On side "1" the icon ends at screen centre minus half the road width; on any other side
		// it starts at centre plus half the road width. Example: screen 1080, icon 40, road 100
		// gives 540-40-50 = 450 on side "1", or 540+50 = 590 otherwise.
		if (device.getChrarea().equals("1")) {			
			layout.leftMargin = ScreenDisplay.getScreenWidthPx() / 2
					- imageView.getDrawable().getIntrinsicWidth()
					- RoadDetailViewUtils.getRoadWidth() / 2;
		} else
			layout.leftMargin = ScreenDisplay.getScreenWidthPx() / 2
					+ RoadDetailViewUtils.getRoadWidth() / 2;
		
		addView(imageView);
		// Read only after both margins are final, since the centre is computed from them.
		point = getImageCenterPoint(imageView);		
		
		// The tag lets doClick get back to this view from the clicked ImageView.
		imageView.setTag(this);
		
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				doClick(roadId, v);
			}
		});
	}

	public void resetImage() {
		if (this.isError) {
			imageView.setImageResource(R.drawable.camera_error);
			setLayoutParams(imageView, point);
		}			
		else {
			imageView.setImageResource(R.drawable.camera);
			setLayoutParams(imageView, point);
		}
	}

	/**
	 * Places the icon so its drawable's centre lands on p. Example: p = (470, 220) and a 60x60
	 * drawable give topMargin 190 and leftMargin 440.
	 */
	private static void setLayoutParams(ImageView v, Point p) {
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.topMargin = p.getY()
				- v.getDrawable().getIntrinsicHeight() / 2;
		layout.leftMargin = p.getX()
				- v.getDrawable().getIntrinsicWidth() / 2;
						
		v.setLayoutParams(layout);
	}
	
	public void setImageChecked() {
		if (this.isError){
			imageView.setImageResource(R.drawable.camera_error_checked);
			setLayoutParams(imageView, point);
		}
		else{
			imageView.setImageResource(R.drawable.camera_checked);	
			setLayoutParams(imageView, point);
		}
	}

	public void doClick(final String roadId, View v) {
		// Runs the road-wide reset calls first, then registers this view, then shows its picture.
		RoadDetailViewUtils.hideAllSelectedStatus();
		RoadDetailViewUtils.uncheck(roadId);
		
		RoadDetailViewUtils.setDeviceView(this, roadId);
		RoadDetailDeviceView detailDeviceView = (RoadDetailDeviceView)(v).getTag();	
		Deviceinfo device = detailDeviceView.getDevice(); 
		this.device = device;
		
		RoadDetailViewUtils.showPicture(roadId,device, true);
	}

	private Point getImageCenterPoint(ImageView v) {
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)v.getLayoutParams();
		int top = layout.topMargin;
		int left = layout.leftMargin;
		int picWidth = v.getDrawable().getIntrinsicWidth();
		int picHeight = v.getDrawable().getIntrinsicHeight(); 
		return new Point(picWidth/2 + left, picHeight/2 + top);
	}

	public Deviceinfo getDevice() {
		return device;
	}

	public void setDevice(Deviceinfo device) {
		this.device = device;
	}

	/**
	 * Does nothing until showPicture has created a view.
	 */
	public static void hidePicture(){
		if (pictureMainView != null)
			pictureMainView.hide(true);
	}
	
	/**
	 * Before a new picture view is made, the previous one is removed as PICTURE_SUCCESS and
	 * PICTURE_FAIL listener, so only the latest view receives results from the shared
	 * PictureService.
	 */
	public static void showPicture(String roadId, Deviceinfo deviceinfo, boolean fromRight){
		if (pictureMainView != null)
    	{
    		pictureService.removeEventListener(PictureEvent.PICTURE_SUCCESS, pictureMainView);
    		pictureService.removeEventListener(PictureEvent.PICTURE_FAIL, pictureMainView);       		
    	}    	
		pictureMainView = new PictureMainView(AppUtil.getMainActivity(), deviceinfo, roadId);
    	pictureService.addEventListener(PictureEvent.PICTURE_SUCCESS, pictureMainView);
		pictureService.addEventListener(PictureEvent.PICTURE_FAIL, pictureMainView);		
	    pictureMainView.loadPicture(deviceinfo, fromRight);	   	            	    	
	}
}
