/*
 * Shows a list of key/value string maps as two-column rows, one row per map in list order. A row's
 * value is rendered as HTML when its "isHtml" entry is "1", and as plain text otherwise.
 */
package direction.freewaypublic.roadevent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import direction.freewaypublic.R;

import java.util.List;
import java.util.Map;

/**
 * 路的概览信息的适配器
 *
 */
public class RoadInfoDetailAdapter extends BaseAdapter{
    private List<Map<String, String>> dataList;
    private LayoutInflater inflater;
    private Fragment fragment;

    /**
     * Only the fragment's layout inflater is kept, so the fragment must be attached when the
     * adapter is built. The list is held by reference, so later changes to it appear after a
     * data-set refresh.
     */
    public RoadInfoDetailAdapter(List<Map<String, String>> dataList, Fragment fragment) {
        this.dataList = dataList;
        // 布局加载器
        this.inflater = fragment.getLayoutInflater(new Bundle());
    }
    
    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row with no parent; convertView is not read.
        View view = inflater.inflate(R.layout.road_info_detail_list_item, null);
        Map<String, String> item = dataList.get(position);
        TextView keyTV = (TextView) view.findViewById(R.id.roadDetailInfoKey);
        keyTV.setText(item.get("key"));
        TextView vlaueTV = (TextView) view.findViewById(R.id.roadDetailInfoValue);
        // Comparing from the literal side means a missing "isHtml" entry (null) or any value other
        // than "1" falls through to plain text.
        if ("1".equals(item.get("isHtml"))) {
            vlaueTV.setText(Html.fromHtml(item.get("value")));
        } else {
            vlaueTV.setText(item.get("value"));
        }
        
        return view;
    }
}
