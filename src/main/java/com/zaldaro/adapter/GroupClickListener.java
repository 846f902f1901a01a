package com.zaldaro.adapter;

import android.view.View;

/**
 * Listener when the menu-button of an entry is clicked. The parameter
 * 'groupPosition' states which entry will be expanded or collapsed.
 * <p>
 * Expanding an entry collapses the entry that was expanded before.
 * 
 */
final class GroupClickListener implements View.OnClickListener {
	final ExpandableSongAdapter adapter;
	private final int groupPosition;

	/**
	 * Sets the position of the entry which will be expanded.
	 * 
	 */
	GroupClickListener(ExpandableSongAdapter adapter, int groupPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
	}

	/**
	 * Expands the entry, or collapses it if its menu-button is already
	 * selected.
	 * 
	 */
	@Override
	public final void onClick(View view) {
		// The selected state mirrors isExpanded as set in getGroupView.
		if (!view.isSelected()) {

			// expands the entry.

			if ((adapter.expandedGroup >= 0)
					&& (adapter.expandedGroup != groupPosition)) {
				adapter.listView.collapseGroup(adapter.expandedGroup);
			}
			adapter.listView.expandGroup(groupPosition);
		} else {

			// minimizes the entry.

			adapter.listView.collapseGroup(groupPosition);
		}
	}
}
