package com.zaldaro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Container to hold the components of an entry of the listView'. <TextView>,<
 * ImageView>,<View>.
 * 
 */
final class GroupViewHolder {
	/**
	 * Kept as the row's tag so recycled rows skip the findViewById lookups.
	 */
	TextView name;
	TextView detail;
	ImageView albumPic;
	View menu;
}
