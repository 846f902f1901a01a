package com.zaldaro.adapter;

import android.widget.TextView;

/**
 * Holds the text views of an entry of the popup song list.
 */
final class PopupViewHolder {
	/**
	 * Kept as the row's tag so recycled rows skip the findViewById lookups.
	 */
	TextView title;
	TextView artist;
}
