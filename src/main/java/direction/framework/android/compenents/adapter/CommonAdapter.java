/*
 * Base list adapter for a single row layout. getView asks ViewHolder for a recycled or newly
 * inflated row, then hands that holder and the item to the subclass's convert, which fills the row
 * in. The row view is returned from the holder.
 */
package direction.framework.android.compenents.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import direction.framework.android.compenents.utils.ViewHolder;

import java.util.List;

/**
 * 一种条目布局的通用列表适配器，子类在convert中把数据填入条目。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context context;

	protected List<T> data;

	private final int itemLayoutId;

	public CommonAdapter(Context context, List<T> data, int itemLayoutId) {
		this.context = context;
		this.data = data;
		this.itemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem still calls data.get, though, so positions are only
		// valid while data is non-null.
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow the order of the list, not the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, itemLayoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	/**
	 * Called for every row shown, recycled rows included, so it must set every child view it uses
	 * rather than count on the layout's defaults.
	 */
	public abstract void convert(ViewHolder holder, T item);
}
