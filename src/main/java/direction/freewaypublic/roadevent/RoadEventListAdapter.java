/*
 * Backs a list of traffic events, one row per TrafficViewBaseData showing title, direction,
 * position and expected finish time. The adapter does not own its data: each notifyDataSetChanged
 * first resets the owning list view's last click, then takes a fresh list from that view before
 * the base class redraws. Until the first notify the list is empty, so no rows show.
 */
package direction.freewaypublic.roadevent;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import direction.framework.android.util.AppUtil;
import direction.freewaypublic.R;
import direction.trafficstatusdataservice.data.TrafficViewBaseData;

import java.util.ArrayList;
import java.util.List;

public class RoadEventListAdapter extends BaseAdapter{
	private Activity mainActivity;
	private List<TrafficViewBaseData> eventInfoList = new ArrayList<TrafficViewBaseData>();
	private RoadEventListView roadEventListView;
	
	/**
	 * Caches a row's four text views in the row's tag.
	 */
	static class ViewHolder{
		public TextView eventName;
		public TextView eventArea;
		public TextView eventPosition;
		public TextView eventExpectFinishInf;
	}
	
	public RoadEventListAdapter(RoadEventListView roadEventListView){
		this.roadEventListView = roadEventListView;
		this.mainActivity = AppUtil.getMainActivity();
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Both steps must come before super.notifyDataSetChanged, so that the redrawn rows read
		// the new list.
		roadEventListView.resetLastClick();
		eventInfoList = roadEventListView.getEventInfoListForAdapter();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return eventInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return eventInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id does not follow an event when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 每次都重新创建行视图，不复用convertView
		convertView = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mainActivity).inflate(R.layout.road_event_list_item, parent, false);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.eventName = (TextView) convertView.findViewById(R.id.eventName);
			viewHolder.eventArea = (TextView) convertView.findViewById(R.id.eventArea);
			viewHolder.eventPosition = (TextView) convertView.findViewById(R.id.eventPosition);
			viewHolder.eventExpectFinishInf = (TextView) convertView.findViewById(R.id.eventExpectFinishInf);
			convertView.setTag(viewHolder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		TrafficViewBaseData event = eventInfoList.get(position);
		holder.eventName.setText(event.getInfoTitle());
		// Fields are concatenated as they are, so a null direction, position or finish time
		// displays as the text null.
		holder.eventArea.setText("方向："+event.getArea());
		holder.eventPosition.setText("位置："+event.getPositionDetail());
		holder.eventExpectFinishInf.setText("预计："+event.getExpectFinishTime());
		
		return convertView;
	}
}
