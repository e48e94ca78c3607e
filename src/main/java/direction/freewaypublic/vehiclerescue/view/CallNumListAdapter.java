/*
 * List adapter for rescue contacts. Each row shows the organisation name and number and has a call
 * button. A click dials the number directly when it is non-empty and CALL_PHONE is granted, first
 * recording an analytics event. Without the permission it shows a toast. notifyDataChanged swaps
 * in a new list and refreshes the rows.
 */
package direction.freewaypublic.vehiclerescue.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import direction.framework.android.util.AppUtil;
import direction.framework.android.util.PermissionUtil;
import direction.freewaypublic.R;
import direction.freewaypublic.vehiclerescue.data.VehicleRescueInfo;

import java.util.List;

/**
 * 呼叫中心list适配器
 */
public class CallNumListAdapter extends BaseAdapter {
	
	
	private Activity mainActivity;
	private List<VehicleRescueInfo> items;

	public CallNumListAdapter(Activity mainActivity,List<VehicleRescueInfo> items) {
		this.mainActivity = mainActivity;
		this.items = items;
	}
	
	/**
	 * Keeps the given list by reference and does not copy it.
	 */
	public void notifyDataChanged(List<VehicleRescueInfo> items){
		this.items = items;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null, or this throws.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Recycled rows are reused; text and listener are set again below, so a row never keeps an
		// earlier item's data.
		if (convertView == null) {
			convertView = LayoutInflater.from(mainActivity).inflate(R.layout.call_list_item, parent, false);
		}
		// Final so the click listener captures this row's item.
		final VehicleRescueInfo data = items.get(position);
		TextView depName = (TextView) convertView.findViewById(R.id.depName);
		depName.setText(data.getOrgName());
		TextView phoneNum = (TextView) convertView.findViewById(R.id.phoneNum);
		phoneNum.setText(data.getNumber());
		Button callOtherBtn = (Button)convertView.findViewById(R.id.callOtherBtn);
		
		callOtherBtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A missing or empty number makes the click do nothing, not even a toast.
				if(data.getNumber()==null||"".equals(data.getNumber())){
					return ;
				}
				if(PermissionUtil.checkPermission(Manifest.permission.CALL_PHONE)){
					// The event is recorded only for permitted call attempts.
					MobclickAgent.onEvent(mainActivity,"callRescueNumber");
					Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.getNumber()));
					
					mainActivity.startActivity(i);
				}else{
					// The toast uses the app's main activity rather than the adapter's activity.
					Toast.makeText(AppUtil.getMainActivity(),"请为本程序赋予拨打电话的权限", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
			
		return convertView;

	}
	
}
