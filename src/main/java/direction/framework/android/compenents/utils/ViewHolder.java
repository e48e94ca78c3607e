/*
 * Row view cache. get either inflates a new row and stores the holder in that row's tag, or
 * returns the holder already kept in a recycled row's tag. getView then looks each child view up
 * once and keeps it by id.
 */
package direction.framework.android.compenents.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表条目的视图缓存：条目视图的tag中保存自己，按id缓存查找过的子视图。
 */
public class ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();

	private final View convertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// The parent supplies layout params only; false keeps the row detached, because the list
		// attaches the row the adapter returns.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// Every recycled view must have been created here; a view whose tag is something else
		// makes this cast fail.
		return (ViewHolder) convertView.getTag();
	}

	public View getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			// A missing id is stored as null, so the next call looks it up again.
			views.put(viewId, view);
		}
		return view;
	}

	public View getConvertView() {
		return convertView;
	}
}
