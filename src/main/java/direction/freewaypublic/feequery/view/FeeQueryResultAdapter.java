/*
 * List adapter that shows fee records in three row styles chosen by position. The first row shows
 * the distance, the last shows the version text with an extra image visible, and each row between
 * shows a vehicle type name and its total toll. Each row is inflated from fee_list_item, and its
 * views are found through a ViewHolder stored as the tag.
 */
package direction.freewaypublic.feequery.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import direction.freewaypublic.R;
import direction.freewaypublic.feequery.data.Feedata;
import direction.freewaypublic.feequery.data.VehicleType;

import java.util.List;

public class FeeQueryResultAdapter extends BaseAdapter {

	private List<Feedata> datas;
	/**
	 * Overwritten on every getView call with the record for the row being drawn.
	 */
	private Feedata data;
	private Context context;

	public FeeQueryResultAdapter(List<Feedata> datas, Context context) {
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// view starts as null, so this branch runs on every call and a fresh row is inflated each
		// time.
		if (view == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(this.context);
			view = layoutInflater.inflate(R.layout.fee_list_item, null, false);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.feeType = (TextView) view.findViewById(R.id.feeType);
			viewHolder.feeData = (TextView) view.findViewById(R.id.feeData);
			viewHolder.feeDuang = (ImageView) view.findViewById(R.id.feeDuang);
			view.setTag(viewHolder);
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		System.out.println("++++++++++++"+datas.size()+"--"+position);
		data = datas.get(position);
		// With four records, row 0 shows the distance, row 3 the version, and rows 1 and 2 the
		// tolls; with one record, only the distance branch runs.
		if (position == 0) {
			holder.feeType.setText("里程："+data.getDistance()+"km");
			holder.feeData.setVisibility(View.INVISIBLE);
		} else if (position == datas.size() - 1) {
			holder.feeType.setText(data.getVersion());
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.feeType.getLayoutParams();
			// Sets the left margin in pixels on the existing layout params of feeType.
			layoutParams.leftMargin = 10;
			holder.feeData.setVisibility(View.INVISIBLE);
			holder.feeDuang.setVisibility(View.VISIBLE);
		} else {
			// A vehicle class of 6 becomes "6" and picks the sixth catalogue entry, with the toll
			// shown in yuan next to it.
			holder.feeType.setText(VehicleType.getById(String.valueOf(data.getVehicleclass())).getName());
			holder.feeData.setText(data.getTotaltoll() + "元");
		}
		return view;
	}

	/**
	 * Caches the row's three child views so they are found once per inflated row.
	 */
	public class ViewHolder {
		TextView feeType;
		TextView feeData;
		ImageView feeDuang;
	}
}
