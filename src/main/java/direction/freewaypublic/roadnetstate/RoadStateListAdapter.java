/*
 * Feeds the road-condition list one row per road in the road list shared with
 * RoadNetStateFragment. Each row shows the two district names, the road name, a cancel-favourite
 * button for favourited roads, a status label and a RoadStateLineView. Status and congestion bars
 * come from RoadStateListView: busy segment states and road events for the road are turned into
 * CongestionInterval objects. Built rows are cached by road id, and the cache is emptied whenever
 * the data set is declared changed.
 */
package direction.freewaypublic.roadnetstate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import direction.event.logEventInfo.data.Logeventinfo;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.CongestionInterval;
import direction.freewaypublic.R;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.roadstate.data.RoadSegmentState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 路况列表适配器
 * 
 * 
 */
public class RoadStateListAdapter extends BaseAdapter {
	/**
	 * The same list object as the fragment's, so getCount and getItem follow whatever the fragment
	 * puts in it.
	 */
	private List<Roadsegment> roads = RoadNetStateFragment.roads;
	private RoadStateListView roadStateListView;
	/**
	 * Road id to fully bound row; once present, getView returns it without rebinding, so new data
	 * only shows after notifyDataSetChanged empties the map.
	 */
	private Map<String, View> viewInitMap = new HashMap<String, View>();

	public RoadStateListAdapter(RoadStateListView roadStateListView) {
		this.roadStateListView = roadStateListView;
	}

	/**
	 * The click debounce in the list view and the row cache are reset before the base notify, so
	 * rows requested afterwards are rebuilt from current data.
	 */
	public void notifyDataSetChanged() {
		roadStateListView.resetLastClick();
		viewInitMap.clear();
		super.notifyDataSetChanged();
	};

	@Override
	public int getCount() {
		return roads.size();
	}

	@Override
	public Object getItem(int position) {
		return roads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder;
		// 每次都新建行视图，已初始化的行视图缓存在 viewInitMap 中
		View v = LayoutInflater.from(AppUtil.getMainActivity()).inflate(
				R.layout.road_state_list_item, parent, false);
		holder = new ViewHolder();
		holder.roadName = (TextView) v.findViewById(R.id.roadName);
		holder.leftName = (TextView) v.findViewById(R.id.leftName);
		holder.rightName = (TextView) v.findViewById(R.id.rightName);
		holder.cancelFocusBtn = (ImageView) v.findViewById(R.id.cancelFocus);
		holder.roadStateLineView = (RoadStateLineView) v
				.findViewById(R.id.roadStateLine);
		holder.roadState = (TextView) v.findViewById(R.id.roadState);
		v.setTag(holder);
		final Roadsegment road = roads.get(pos);
		if (viewInitMap.get(road.getId()) == null) {
			holder = (ViewHolder) v.getTag();
			holder.leftName.setText(road.getDownDistrictName());
			holder.roadName.setText(road.getName());
			holder.rightName.setText(road.getUpDistrictName());
			drawRoadStateLine(holder, road);
			setRoadFavorite(holder, road);
			viewInitMap.put(road.getId(), v);
		} else {
			v = viewInitMap.get(road.getId());
		}
		return v;
	}

	private void setRoadFavorite(ViewHolder holder, final Roadsegment road) {
		// For a favourite, the click hides the button at once and asks the fragment to cancel the
		// favourite by road id; otherwise the button is made invisible and keeps its space.
		if (road.getIsFavorited() == Roadsegment.FAVORITE) {
			holder.cancelFocusBtn.setVisibility(View.VISIBLE);
			holder.cancelFocusBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(AppUtil.getMainActivity(), "unFavoriteRoad");
					v.setVisibility(View.INVISIBLE);
					RoadNetStateFragment.instance.cancelFocusRoad(road.getId());
				}
			});
		} else {
			holder.cancelFocusBtn.setVisibility(View.INVISIBLE);
		}
	}

	private void drawRoadStateLine(ViewHolder holder, Roadsegment road) {
		Set<CongestionInterval> congestionInterval = getCongestionIntervalList(
				holder, road);
		holder.roadStateLineView.setParams(road, congestionInterval);
	}

	/**
	 * Besides building the intervals, this sets the row's status label and line background.
	 * Nothing is filled unless the road-state load succeeded or the event panel reports this road
	 * as loaded; otherwise an empty set is returned, so setParams leaves the line view unset.
	 */
	private Set<CongestionInterval> getCongestionIntervalList(ViewHolder holder,
			Roadsegment road) {
		Set<CongestionInterval> list = new HashSet<CongestionInterval>();
		boolean hasSet = false;
		if (roadStateListView.roadStateLoadSuccess
				|| roadStateListView.getEventPanelLoadDataStatus(road.getId())) {
			holder.roadState.setBackgroundResource(0);
			// The green background shows through wherever no red congestion bar is drawn.
			holder.roadStateLineView.setBackgroundColor(0xff76c273);
			holder.roadState.setText("正常通行");
			holder.roadState.setAlpha(0.4f);
			Iterator<RoadSegmentState> it = roadStateListView
					.getRoadStateListByRoadId(road.getId()).iterator();
			while (it.hasNext()) {
				RoadSegmentState roadSegmentState = it.next();
				if (roadSegmentState.isBusyTrafficEventStatus()) {
					// hasSet switches the label to the congestion style only once, however many
					// busy segments the road has.
					if (!hasSet) {
						holder.roadState
								.setBackgroundResource(R.drawable.congestion_text_bg);
						holder.roadState.setText("局部拥堵");
						holder.roadState.setAlpha(1f);
						hasSet = true;
					}
					CongestionInterval ci = new CongestionInterval();
					// The position goes through its string form into a float, e.g. 12.5 becomes
					// "12.5" and then 12.5f.
					ci.setBeginPos(Float.parseFloat(String
							.valueOf(roadSegmentState.getBeginPosition())));
					ci.setEndPos(Float.parseFloat(String
							.valueOf(roadSegmentState.getEndPosition())));
					list.add(ci);
				}
			}
			// Every event returned for the road adds an interval, with no busy check and no change
			// to the label.
			Iterator<Logeventinfo> eventIt = roadStateListView.getJustEventinfoListByRoadId(road.getId())
					.iterator();
			while (eventIt.hasNext()) {
				Logeventinfo logeventinfo = eventIt.next();
				CongestionInterval ci = new CongestionInterval();
				ci.setBeginPos(Float.parseFloat(String.valueOf(logeventinfo
						.getFltbeginposition())));
				ci.setEndPos(Float.parseFloat(String.valueOf(logeventinfo
						.getFltendposition())));
				list.add(ci);
			}
		}
		return list;
	}

	/**
	 * Filled once per inflated row and stored as the row's tag.
	 */
	static class ViewHolder {
		public RoadStateLineView roadStateLineView;
		public ImageView cancelFocusBtn;
		public TextView leftName;
		public TextView roadName;
		public TextView rightName;
		public TextView roadState;
	}
}
