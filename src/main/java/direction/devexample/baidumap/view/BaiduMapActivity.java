/*
 * Demo screen that shows a Baidu map, centres it on the device location and draws road points and
 * segments from form input. onCreate builds the view, registers a receiver for the MapService
 * broadcast and starts that service. Only after the broadcast reports success does the receiver
 * create the ExtendedBaiduMap wrapper that the button handlers draw on. A LocationClient delivers
 * a location fix to MyLocationListener, which turns on the follow-me marker, and onDestroy
 * releases the location client, map view, wrapper and receiver.
 */
package direction.devexample.baidumap.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.baidu.mapapi.model.LatLng;

import direction.framework.android.ro.Fault;
import direction.framework.android.ro.FaultCallback;
import direction.freewaypublic.R;
import direction.map.baidumap.ExtendedBaiduMap;
import direction.map.data.RoadPoint;
import direction.map.data.RoadSegment;
import direction.map.service.MapService;

public class BaiduMapActivity extends Activity {

	// 百度地图相关
	private MapView mMapView = null;
	/**
	 * Raw map taken from mMapView, used for gestures, centring and the location layer; the wrapper
	 * below is built on top of it.
	 */
	private BaiduMap mBaiduMap = null;
	
	/**
	 * Stays null until the map service broadcasts success; the button handlers draw through it.
	 */
	private ExtendedBaiduMap baiduMap;

	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new MyLocationListener();
	
	private BroadcastReceiver mapServiceBroadcastReceiver = new MapServiceBroadcastReceiver();

	private ProgressBar progressBar;
	private EditText lineWeight;
	private EditText startPostionText;
	private EditText endPostionText;
	private EditText colorEditText;
	private EditText alphaEditText;
	private EditText offsetEditText;
	private RadioButton upDirRadioButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the SDK is set up by the time the layout holding the
		// MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());

		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_baidumap);

		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		lineWeight = (EditText) findViewById(R.id.lineWeight);
		startPostionText = (EditText) findViewById(R.id.startPostionText);
		endPostionText = (EditText) findViewById(R.id.endPostionText);
		offsetEditText = (EditText) findViewById(R.id.offsetEditText);
		colorEditText = (EditText) findViewById(R.id.colorEditText);
		alphaEditText = (EditText) findViewById(R.id.alphaEditText);
		
		upDirRadioButton = (RadioButton)findViewById(R.id.upDirRadioButton);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		//设置地图UI控件
		UiSettings uiSettings = mBaiduMap.getUiSettings();
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);
		
		// 显示当前位置
		mBaiduMap.setMyLocationEnabled(true);

		// 地图初始化位置-西安
		LatLng cenpt = new LatLng(34.276171, 108.953583);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
		mBaiduMap.animateMapStatus(u);

		mBaiduMap.setMyLocationEnabled(false);


		IntentFilter mapServiceIntentFilter = new IntentFilter();
		mapServiceIntentFilter.addAction(MapService.MAPSERVICE_ACTION);

		// Stays visible until the receiver gets the map service result, whether that is success or
		// failure.
		progressBar.setVisibility(View.VISIBLE);
		// 注册地图初始化消息广播处理器
		registerReceiver(mapServiceBroadcastReceiver, mapServiceIntentFilter);
		// 初始化地图
		startService(new Intent(getBaseContext(), MapService.class));

		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.requestLocation();

		// 设置定位参数

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

		option.setCoorType("bd09ll");
		// A 3000 ms interval asks for repeated fixes, but the listener stops the client after the
		// first fix it receives.
		option.setScanSpan(3000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);

		mLocationClient.start();

	}
	
	
	/**
	 * 导入百度地图离线包
	 */
	public void importFromSDCard(MapView mCurrMapView) {   
		   //1.离线地图实例化  
		MKOfflineMap mOffline = new MKOfflineMap();  
		   //2.初始化接口  
		boolean rc = mOffline.init(new MKOfflineMapListener() {     
			//通知下载状态改变的回调接口      
			@Override     
			public void onGetOfflineMapState(int type, int state) {         
				
				System.out.println(type + " - " +state);         
				}  
			});   
		// Removal and import run only when init succeeded; otherwise the method does nothing
		// visible.
		if (rc) {     
			//删除已下载的北京市离线地图
			mOffline.remove(131);
			Toast.makeText(BaiduMapActivity.this, "删除北京市离线地图成功", Toast.LENGTH_SHORT).show();     
			//执行离线地图导入
			int num = mOffline.importOfflineData(true);     
			String msg = "";     
			// The count returned by the import decides the message: 0 gets the hint text, and any
			// other value, e.g. 3, is formatted into the success text as 3.
			if( num == 0) {        
				msg = "没有导入离线包，这可能是离线包放置位置不正确，或离线包已经导入过";     
				} else {           
					msg = String.format("成功导入 %d 个离线包，可以在下载管理查看", num);     
					}     
			Toast.makeText(BaiduMapActivity.this, msg, Toast.LENGTH_SHORT).show();  
			} 
		}

	/**
	 * 注销广播处理器
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases resources in the reverse order of setup. The wrapper is destroyed only if the
		// success broadcast created it, and the receiver registered in onCreate is unregistered
		// last.
		mLocationClient.stop();
		mMapView.onDestroy();
		if (baiduMap != null) {
			baiduMap.destroy();
		}
		unregisterReceiver(mapServiceBroadcastReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView must follow the activity lifecycle, so resume and pause are forwarded to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	private TextView getResultOutput() {
		return (TextView) findViewById(R.id.resultOutput);
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Stops after the first fix, so the marker is set once and is not updated with later
			// positions.
			mLocationClient.stop();
			
			mBaiduMap.setMyLocationEnabled(true);
			
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(location.getDirection())
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
					.fromResource(R.drawable.poi);
			MyLocationConfiguration config 
					= new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, mCurrentMarker);
			// FOLLOWING mode keeps the map centred on the location data just set, drawn with the
			// poi drawable.
			mBaiduMap.setMyLocationConfigeration(config);
			
			mBaiduMap.setMyLocationEnabled(true);
			
		}
	}

	/**
	 * 地图初始化完成后发送广播，对应的广播处理器
	 *
	 */
	private class MapServiceBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter only holds MAPSERVICE_ACTION, but the action is still checked here. A
			// result of 1 means success, and any other value means failure.
			if (action.equals(MapService.MAPSERVICE_ACTION)) {
				int result = intent.getExtras().getInt("result");
				progressBar.setVisibility(View.GONE);

				if (result == 1) {
					// 初始化成功
					if (baiduMap == null) {
						baiduMap = ExtendedBaiduMap.getInstance(mBaiduMap);
					}
					
					Toast.makeText(getBaseContext(), 
							"地图初始化成功", Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(getBaseContext(), 
							"地图初始化失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	public void onclearOverlaysBtn(View view) {

		if (baiduMap != null) {
			baiduMap.clearOverlays();
		}
	}

	/**
	 * 添加一个点
	 */
	public void onClickPointBtn(View view) {
		try {
			String direction;
			// A checked up-direction radio button maps to direction code "1", otherwise "2"; the
			// road id is fixed at "0301".
			if(upDirRadioButton.isChecked()){
				direction = "1";
			}else{
				direction = "2";
			}
			
			// Any exception, such as non-numeric text in a field or the map wrapper still being
			// null, is caught below and ends the handler with no message.
			double postion = Double.valueOf(startPostionText.getText().toString());
			
			RoadPoint roadPoint = new RoadPoint("0301",direction, postion);
			roadPoint.offset = Double.valueOf(offsetEditText.getText().toString());
            boolean result = baiduMap.addRoadPoint(roadPoint);

            Toast.makeText(
                getBaseContext(),
                "点 0301-800-上行\n添加"+(result? "成功":"失败")
                    +"\n点坐标信息：\n"+roadPoint.coord.toString(),
                Toast.LENGTH_LONG).show();

		} catch (Exception e) {

		}
	}

	/**
	 * 添加一个线段
	 */
	public void onClickLineBtn(View view) {
		try {
			double startPostion = Double.valueOf(startPostionText.getText().toString());
			double endPostion = Double.valueOf(endPostionText.getText().toString());
			
			String direction;
			if(upDirRadioButton.isChecked()){
				direction = "1";
			}else{
				direction = "2";
			}
			
			RoadSegment roadSegment = new RoadSegment("0301", direction, startPostion, endPostion);
			
			roadSegment.weight = Integer.valueOf(lineWeight.getText().toString());
			// Colour is parsed as hexadecimal, e.g. "FF0000" gives 16711680; alpha and offset are
			// parsed as decimals and weight as an integer.
			roadSegment.color = Integer.valueOf(colorEditText.getText().toString(),16);
			roadSegment.alpha = Double.valueOf(alphaEditText.getText().toString());
			roadSegment.offset = Double.valueOf(offsetEditText.getText().toString());
			// As with the point, a parse failure in any field or a null wrapper is swallowed by
			// the empty catch, and no toast appears.
			boolean result = baiduMap.addRoadLine(roadSegment);

            Toast.makeText(
                getBaseContext(),
                "线 0301-790~800-上行\n添加"+(result?"成功":"失败"),
                Toast.LENGTH_LONG).show();

		} catch (Exception e) {

		}
	}

	/**
	 * Formats a remote fault into the result TextView: the error text on one line, then the server
	 * stack trace after a heading.
	 */
	private class FaultCallbackImpl implements FaultCallback {
		@Override
		public void run(Fault fault) {
			StringBuffer strToShow = new StringBuffer();
			strToShow.append("错误原因:" + fault.getErrorInfo());
			strToShow.append("\n");
			strToShow.append("服务的错误栈信息:\n" + fault.getServerStackInfo());
			getResultOutput().setText(strToShow);
		}
	}

}
