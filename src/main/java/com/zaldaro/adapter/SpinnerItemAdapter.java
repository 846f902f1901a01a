/*
 * Adapts a list of SpinnerItem entries to single text views that show each item's name, using the
 * item's position as its id.
 */
package com.zaldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldaro.entity.SpinnerItem;
import com.dibmehr.musicplayerneon.R;

import java.util.ArrayList;

public final class SpinnerItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<SpinnerItem> items;

	public SpinnerItemAdapter(Context context, ArrayList<SpinnerItem> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public final SpinnerItem getItemAt(int position) {
		return items.get(position);
	}

	public final void setItems(ArrayList<SpinnerItem> items) {
		// A null list is ignored, so the previous items stay shown and no data change is sent.
		if (items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The layout's root must be a TextView, since the view is cast to one below; recycled
		// views only get new text.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.equize_spinner_textview,
					null);
		}
		((TextView) convertView).setText(getItemAt(position).name);

		return convertView;
	}
}
