/*
 * Demo module fragment whose buttons call panel operations inherited from ModuleFragment and run a
 * SystemConfigDao read, insert, update and delete sequence. Views are found through the activity
 * in onStart and wired once. When the fragment is shown again it reapplies the title bar and the
 * stored panel height state.
 */
package direction.freewaypublic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import direction.pub.systemconfig.dao.SystemConfigDao;
import direction.pub.systemconfig.dao.SystemConfigDaoImpl;
import direction.pub.systemconfig.data.SystemConfig;

import java.util.HashMap;
import java.util.List;

public class TestModule1 extends ModuleFragment {
	private Button showPanelTitleReturnButtonFromRight;
	private Button showPanelTitleReturnButtonFromLeft;
	private Button hidePanelTitleReturnButton;
	
	private Button showSetFavoriteRoadButton;
	private Button hideSetFavoriteRoadButton;
	private Button showPanelTitleBar;
	private Button hidePanelTitleBar;
	private Button testDBButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_testmodule1, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Since the first button stays non-null afterwards, the wiring and the half state are set
		// only on the first onStart.
		if(showPanelTitleReturnButtonFromRight==null){
			// findViewById on the activity searches the whole window; it finds the fragment's
			// buttons because its view is attached by onStart.
			this.showPanelTitleReturnButtonFromRight = (Button)getActivity().findViewById(R.id.showPanelTitleReturnButtonFromRight);
			this.showPanelTitleReturnButtonFromRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// true for the FromRight button, false for the FromLeft one.
					showPanelTitleReturnButton(true);
				}
			});
			this.showPanelTitleReturnButtonFromLeft=(Button) getActivity().findViewById(R.id.showPanelTitleReturnButtonFromLeft);
			this.showPanelTitleReturnButtonFromLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPanelTitleReturnButton(false);
				}
			});
			this.hidePanelTitleReturnButton=(Button)getActivity().findViewById(R.id.hidePanelTitleReturnButton);
			this.hidePanelTitleReturnButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hidePanelTitleReturnButton();
				}
			});
			this.showSetFavoriteRoadButton=(Button)getActivity().findViewById(R.id.showSetFavoriteRoadButton);
			this.showSetFavoriteRoadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSetFavoriteRoadButton();
				}
			});
			
			this.hideSetFavoriteRoadButton=(Button)getActivity().findViewById(R.id.hideSetFavoriteRoadButton);
			this.hideSetFavoriteRoadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideSetFavoriteRoadButton();
				}
			});
			
			this.showPanelTitleBar=(Button)getActivity().findViewById(R.id.showPanelTitleBar);
			this.showPanelTitleBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPanelTitleBar();
				}
			});
			
			this.hidePanelTitleBar=(Button)getActivity().findViewById(R.id.hidePanelTitleBar);
			this.hidePanelTitleBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hidePanelTitleBar();
				}
			});
			this.testDBButton=(Button)getActivity().findViewById(R.id.testDBButton);
			this.testDBButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickTestDBButton(v);
				}
			});
			
			// The state recorded here is what onHiddenChanged reapplies each time the module
			// reappears.
			this.currentTitleBarState=PanelHeightState.half;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only on becoming visible; the first display goes through onStart, because adding a
		// fragment doesn't call onHiddenChanged.
		if(!hidden){
			showPanelTitleBar();
			this.setPanelHeightState(this.currentTitleBarState);
		}
	}
	
	@Override
	public void onClickPanelTitleReturn(View view) {
		Toast.makeText(getActivity().getBaseContext(), "监听到点击了标题栏返回按钮", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClickSetFavoriteRoad(View view) {
		Toast.makeText(getActivity().getBaseContext(), "监听到点击了设置为重点关注路段按钮", Toast.LENGTH_SHORT).show();
	}
	

	public void onClickTestDBButton(View view){
		// A new DAO is made per click, and every call below runs synchronously on the UI thread.
		SystemConfigDao systemConfigDao = new SystemConfigDaoImpl();
		// Reads the row named clientDBVersion and shows it with toString.
		SystemConfig systemConfig = systemConfigDao.getSystemConfig("clientDBVersion");
		Toast.makeText(getActivity(), systemConfig.toString(), Toast.LENGTH_LONG).show();
		System.out.println(systemConfig);
		
		// An empty map is passed, so no parameters are given to the query.
		List<SystemConfig>  systemConfigs = systemConfigDao.getAllSystemConfig(new HashMap<String, Object>());
		Toast.makeText(getActivity(), systemConfigs.toString(), Toast.LENGTH_LONG).show();
		System.out.println(systemConfigs);
		
		
		SystemConfig newSystemConfig = new SystemConfig();
		// The id is the millisecond clock as a string; it is reused as paramName and as the prefix
		// of value and description.
		newSystemConfig.setId(""+System.currentTimeMillis());
		newSystemConfig.setParamName(newSystemConfig.getId());
		newSystemConfig.setParamValue(newSystemConfig.getId()+"参数值");
		newSystemConfig.setDescription(newSystemConfig.getId()+"描述");
		
		systemConfigDao.insertSystemConfig(newSystemConfig);
		Toast.makeText(getActivity(), "插入成功" , Toast.LENGTH_LONG).show();
		System.out.println("插入成功");
		
		// Only paramValue changes; the row is matched by the same id.
		newSystemConfig.setParamName(newSystemConfig.getId());
		newSystemConfig.setParamValue(newSystemConfig.getId()+"参数值修改后");
		systemConfigDao.updateSystemConfig(newSystemConfig);
		Toast.makeText(getActivity(), "修改成功" , Toast.LENGTH_LONG).show();
		System.out.println("修改成功");
		
		// Deleting by id removes the test row, so a run that gets this far leaves the table as it
		// found it.
		systemConfigDao.deleteSystemConfig(newSystemConfig.getId());
		Toast.makeText(getActivity(), "删除成功" , Toast.LENGTH_LONG).show();
		System.out.println("删除成功");

	}

}
