/*
 * Shows the result of one road-camera picture request and lets the user step between pictures and
 * devices. Its child views are not inflated here: the constructor looks them up inside the main
 * activity's picContainer, so that layout must already exist when it runs. A click on the left or
 * right arrow calls prev or next, which ask RoadDetailViewUtils.pictureService for a picture. The
 * answer comes back as a PictureEvent, and the handlers pass it to setContent. setContent redraws
 * the texts, moves the map highlight from the old device to the new one, and then shows the
 * picture. The fields device and artificialCollectPicture carry the current device and the last
 * result between these steps.
 */
package direction.freewaypublic.picturecollect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import direction.framework.android.util.AppUtil;
import direction.framework.android.util.EasyToast;
import direction.framework.android.util.MAnimationUtils;
import direction.freewaypublic.MainFrameFragment;
import direction.freewaypublic.R;
import direction.freewaypublic.picturecollect.data.ArtificialCollectPicture;
import direction.freewaypublic.picturecollect.data.Deviceinfo;
import direction.freewaypublic.picturecollect.data.PictureEvent;
import direction.freewaypublic.roaddetailmap.RoadDetailViewUtils;
import direction.freewaypublic.roadnetstate.RoadNetStateFragment;
import direction.provincecenter.roadsegment.util.RoadPositionFormater;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import strive.event.Event;
import strive.event.EventDispatcher;
import strive.event.IEventDispatcher;

/**
 * Shows one captured road picture for a device inside the main activity's picture container. It
 * forwards the IEventDispatcher methods to an EventDispatcher and refreshes itself when
 * PICTURE_SUCCESS or PICTURE_FAIL events arrive.
 */
public class PictureMainView extends RelativeLayout implements IEventDispatcher {

	public static String VIDEO_PERMIT = "VIDEO_PERMIT";

	private ViewGroup view;
	private EventDispatcher dispatcher;
	private ImageView leftBtn;
	private ImageView rightBtn;
	private TextView posText;
	private TextView dateText;
	private TextView buttomText;
	public ImageView picture;
	private ArtificialCollectPicture artificialCollectPicture;
	public Deviceinfo device;
	/**
	 * Static, so every instance shares one value, and each constructor overwrites it with the
	 * workspace height at that moment.
	 */
	static int initialHeight = 0;
	private volatile int currentView;
	private int picCount;
	private RelativeLayout pictureMainView;

	/**
	 * Read once when this view is created, so later changes to RoadNetStateFragment.instance do
	 * not reach this view.
	 */
	private RoadNetStateFragment moduleFragment = RoadNetStateFragment.instance;
	private String roadId;

	private int containerHeight;

	private int containerWidth;


	/**
	 * Binds no child views and creates no dispatcher; only the three-argument constructor sets
	 * those up.
	 */
	public PictureMainView(Context context) {
		super(context);
	}

	public PictureMainView(Context context, Deviceinfo device, String roadId) {
		super(context);
		this.roadId = roadId;
		dispatcher = new EventDispatcher(this);
		this.device = device;
		// These views belong to the activity layout, not to this RelativeLayout, so every instance
		// drives the same on-screen widgets.
		this.view = (ViewGroup) ((ViewGroup) AppUtil.getMainActivity()
				.findViewById(R.id.picContainer)).findViewById(R.id.pic);
		this.leftBtn = (ImageView) view.findViewById(R.id.picLeft);
		leftBtn.setTag(roadId);
		this.rightBtn = (ImageView) view.findViewById(R.id.picRight);
		rightBtn.setTag(roadId);
		this.posText = (TextView) view.findViewById(R.id.posText);
		this.dateText = (TextView) view.findViewById(R.id.dateText);
		this.buttomText = (TextView) view.findViewById(R.id.picCount);
		this.picture = (ImageView) view.findViewById(R.id.picture);
		picture.setScaleType(ImageView.ScaleType.FIT_XY);
		this.pictureMainView = (RelativeLayout) moduleFragment.getActivity()
				.findViewById(R.id.picContainer);
		// Android reports a height of 0 for a view not yet laid out, so this must run after the
		// workspace has been measured.
		initialHeight = MainFrameFragment.mainFrameFragment.getWorkspace()
				.getHeight();
		// RelativeLayout.LayoutParams, so CENTER_VERTICAL takes effect only while the pic view
		// sits in a RelativeLayout parent.
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, initialHeight);
		params.addRule(CENTER_VERTICAL);
		this.view.setLayoutParams(params);
		containerHeight = initialHeight;
		containerWidth = MainFrameFragment.mainFrameFragment.getWorkspace()
				.getWidth();
	}
	
	public int getContainerHeight() {
		return containerHeight;
	}

	public void setContainerHeight(int containerHeight) {
		this.containerHeight = containerHeight;
	}

	public int getContainerWidth() {
		return containerWidth;
	}

	public void setContainerWidth(int containerWidth) {
		this.containerWidth = containerWidth;
	}

	/**
	 * Takes one of three paths: a result carrying error text, a result carrying image bytes, or
	 * null after a failed request. Each call rebinds both arrow listeners, so the arrows always
	 * act on the latest result.
	 */
	public void setContent(final ArtificialCollectPicture artificialCollectPicture,boolean fromRight) {
		this.artificialCollectPicture = artificialCollectPicture;
		if (artificialCollectPicture != null) {
			// The old device is unchecked before the field is replaced, so the map highlight moves
			// instead of piling up.
			RoadDetailViewUtils.uncheck(device, roadId);
			device = Deviceinfo.getDeviceinfoById(
					artificialCollectPicture.getDeviceId(), roadId);
			this.leftBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					prev(artificialCollectPicture.getDeviceId());
				}
			});
			this.rightBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					next(artificialCollectPicture.getDeviceId());
				}
			});
			// The error path shows only the message and the position: the counter and the image
			// are hidden, and show() with its animation is skipped.
			if (artificialCollectPicture.getErrorInfo() != null
					&& !artificialCollectPicture.getErrorInfo().isEmpty()) {
				moduleFragment.hideLoading();
				RoadDetailViewUtils.check(device, roadId);
				RoadDetailViewUtils.moveToDevice(device, roadId);
				dateText.setText(artificialCollectPicture.getErrorInfo());
				// The device's stake number is stored as a string and is parsed to a double for
				// the formatter.
				posText.setText(RoadPositionFormater.formatPositionToString(Double.parseDouble(device.getNumstakenum())));
				pictureMainView.setVisibility(View.VISIBLE);
				buttomText.setVisibility(View.INVISIBLE);
				view.setVisibility(View.VISIBLE);
				picture.setVisibility(View.INVISIBLE);
			} else {
				byte[] data = artificialCollectPicture.getPicContent();
				// decodeByteArray returns null for bytes it cannot decode, so missing and corrupt
				// data both fall into the placeholder branch below.
				Bitmap bm = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bm == null) {
					Toast.makeText(AppUtil.getMainActivity(), "加载图片失败",
							Toast.LENGTH_SHORT).show();
					picture.setImageResource(R.drawable.load_pic_fail);
					// The placeholder is still displayed through show() further down, just like a
					// real picture.
					moduleFragment.hideLoading();
				} else {
					picture.setImageBitmap(bm);
				}
				posText.setText(RoadPositionFormater.formatPositionToString(Double.parseDouble(device.getNumstakenum())));
				// Keeps the first four-digit, two-digit, two-digit date followed by hours and
				// minutes, dropping seconds and any surrounding text. If nothing matches, dateText
				// keeps its previous text.
				Pattern p = Pattern
						.compile("(\\d{4}-\\d{2}-\\d{2}\\ \\d{2}:\\d{2})");
				Matcher m = p.matcher(artificialCollectPicture
						.getCaptureTimeStr());
				if (m.find()) {
					dateText.setText(m.group());
				}
				// Both values arrive as strings; currentView "3" with count "10" renders the
				// counter as "3/10".
				currentView = Integer.parseInt(artificialCollectPicture
						.getCurrentView());
				picCount = Integer
						.parseInt(artificialCollectPicture.getCount());
				buttomText.setText(currentView + "/" + picCount);
				RoadDetailViewUtils.check(device, roadId);
				RoadDetailViewUtils.moveToDevice(device, roadId);
				show(device,fromRight);
			}

		} else {
			// With no result there is no picture id, so each click looks up the neighbouring
			// device of the current one along the road at that moment and asks for its picture.
			this.leftBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					prev(Deviceinfo
							.getPrevDevice(device.getVcdeviceid(), roadId)
							.getVcdeviceid());

				}
			});
			this.rightBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					next(Deviceinfo
							.getNextDevice(device.getVcdeviceid(), roadId)
							.getVcdeviceid());
				}
			});
			moduleFragment.hideLoading();
			EasyToast.showMsgShort("访问服务失败,请检查网络连接!");
			RoadDetailViewUtils.check(device, roadId);
			RoadDetailViewUtils.moveToDevice(device, roadId);
			dateText.setText("访问服务失败,请检查网络连接!");
			posText.setText(RoadPositionFormater.formatPositionToString(Double.parseDouble(device.getNumstakenum())));
			pictureMainView.setVisibility(View.VISIBLE);
			buttomText.setVisibility(View.INVISIBLE);
			view.setVisibility(View.VISIBLE);
			picture.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Three cases. With no picture loaded, it unchecks the previous device and requests the given
	 * device's picture. At the first picture, it only shows a toast. Otherwise it clears the selection, shows loading and
	 * asks for the picture before the current id. isFirst is compared with the literal string
	 * "true".
	 */
	private void prev(String deviceId) {
		if(artificialCollectPicture == null){
			RoadDetailViewUtils.uncheck(device, roadId);
			device = Deviceinfo.getDeviceinfoById(deviceId, roadId);
			RoadDetailViewUtils.pictureService.getPicture(roadId,deviceId);
		}else if(artificialCollectPicture.getIsFirst().equals("true")){
			EasyToast.showMsgShort("已经是第一张了!");
		}else{
			RoadDetailViewUtils.uncheck(device, roadId);
			RoadDetailViewUtils.hideAllSelectedStatus();
			moduleFragment.hideAllChildren();
			moduleFragment.showLoading();
			device = Deviceinfo.getDeviceinfoById(deviceId, roadId);
			RoadDetailViewUtils.check(device, roadId);
			RoadDetailViewUtils.pictureService.prevPicture(roadId, device.getVcdeviceid(),artificialCollectPicture.getId());
		}
	}

	/**
	 * Mirror of prev. It tests getIsLast and calls nextPicture, and with no result loaded it
	 * requests the given device's picture directly.
	 */
	private void next(String deviceId) {
		if(artificialCollectPicture == null){
			RoadDetailViewUtils.uncheck(device, roadId);
			device = Deviceinfo.getDeviceinfoById(deviceId, roadId);
			RoadDetailViewUtils.pictureService.getPicture(roadId,deviceId);
		}else if(artificialCollectPicture.getIsLast().equals("true")){
			EasyToast.showMsgShort("已经是最后一张了!");
		}else{
			RoadDetailViewUtils.uncheck(device, roadId);
			RoadDetailViewUtils.hideAllSelectedStatus();
			moduleFragment.hideAllChildren();
			moduleFragment.showLoading();
			device = Deviceinfo.getDeviceinfoById(deviceId, roadId);
			RoadDetailViewUtils.check(device, roadId);
			RoadDetailViewUtils.pictureService.nextPicture(roadId, device.getVcdeviceid(),artificialCollectPicture.getId());
		}
	}

	/**
	 * A null device is ignored. This only starts the request and highlights the device; the
	 * picture appears later, when the PICTURE_SUCCESS or PICTURE_FAIL event reaches setContent.
	 */
	public void loadPicture(Deviceinfo deviceinfo,
			boolean fromRight) {
		if (deviceinfo != null) {
			RoadDetailViewUtils.hideAllSelectedStatus();
			moduleFragment.hideAllChildren();
			moduleFragment.showLoading();
			device = deviceinfo;
			RoadDetailViewUtils.check(device, roadId);
			RoadDetailViewUtils.pictureService.getPicture(roadId,
					deviceinfo.getVcdeviceid());
		}
	}

	/**
	 * Starts the slide-in animation on the side chosen by fromRight, then makes the container, the
	 * pic view, the counter and the image visible.
	 */
	private void show(Deviceinfo device,boolean fromRight) {
		moduleFragment.hideAllChildren();
		moduleFragment.hideLoading();
		if (fromRight) {
			MAnimationUtils.showFromRight(picture,
					getContext());
		} else {
			MAnimationUtils.showFromLeft(picture,
					getContext());
		}
		buttomText.setVisibility(View.VISIBLE);
		pictureMainView.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		picture.setVisibility(View.VISIBLE);
	}

	

	/**
	 * Animates the image out on the chosen side, then hides the whole picContainer, which holds
	 * the pic view.
	 */
	public void hide(boolean fromLeft) {
		if (fromLeft) {
			MAnimationUtils.hideFromLeft(picture, getContext());
		} else {
			MAnimationUtils.hideFromRight(picture, getContext());
		}
		pictureMainView.setVisibility(View.INVISIBLE);
	}

	/**
	 * The four IEventDispatcher methods all delegate to the EventDispatcher created with this view
	 * as its target.
	 */
	@Override
	public boolean addEventListener(String type, Object listener) {
		return dispatcher.addEventListener(type, listener);

	}

	@Override
	public boolean dispatchEvent(Event event) {
		return dispatcher.dispatchEvent(event);
	}

	@Override
	public boolean hasEventListener(String type) {
		return dispatcher.hasEventListener(type);

	}

	@Override
	public void removeEventListener(String type, Object listener) {
		dispatcher.removeEventListener(type, listener);

	}

	/**
	 * Passes the event's picture and slide direction on to setContent.
	 */
	@EventHandler(priority = 1024, type = PictureEvent.PICTURE_SUCCESS)
	private void loadPictureSuccess(PictureEvent dataEvent) {
		setContent(dataEvent.getArtificialCollectPicture(),dataEvent.fromRight);
	}

	/**
	 * Passes null, so setContent takes the network-failure branch, which keeps the current device
	 * and wires the arrows to its neighbours.
	 */
	@EventHandler(priority = 1024, type = PictureEvent.PICTURE_FAIL)
	private void loadPictureFail(PictureEvent dataEvent) {
		setContent(null,dataEvent.fromRight);
	}
}
