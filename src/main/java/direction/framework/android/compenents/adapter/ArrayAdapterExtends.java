/*
 * ArrayAdapter that shows one property of each item, read by reflection through that property's
 * public no-argument getter. It keeps the views the base adapter builds for both the closed view
 * and the drop-down rows, and only replaces their text.
 */
package direction.framework.android.compenents.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 显示对象某个属性（通过其getter读取）的ArrayAdapter，例如"name"显示getName()。
 */
public class ArrayAdapterExtends<T> extends ArrayAdapter<T> {

	private final String fieldName;

	public ArrayAdapterExtends(Context context, int resource, List<T> objects, String fieldName) {
		super(context, resource, objects);
		this.fieldName = fieldName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return showField(super.getView(position, convertView, parent), position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return showField(super.getDropDownView(position, convertView, parent), position);
	}

	/**
	 * Only a row whose root view is a TextView gets the property text; any other layout keeps what
	 * ArrayAdapter put there.
	 */
	private View showField(View view, int position) {
		if (view instanceof TextView) {
			((TextView) view).setText(getFieldValue(getItem(position)));
		}
		return view;
	}

	private String getFieldValue(T item) {
		try {
			// The getter name is built by upper-casing the first letter, so "name" gives getName.
			// An empty or null fieldName throws here and ends in the catch.
			String getter = "get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
			Method method = item.getClass().getMethod(getter);
			// A getter that returns null shows as the text null.
			return String.valueOf(method.invoke(item));
		} catch (Exception e) {
			// Any failure (no such getter, a getter that is not public, or a getter that throws)
			// falls back to the item's toString.
			return String.valueOf(item);
		}
	}
}
