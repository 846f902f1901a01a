package com.zaldaro.adapter;

import android.view.View;

import com.zaldaro.activity.MusicListActivity;

/**
 * Listener when the menu-button of an entry is clicked. The parameter 'position'
 * states which entry was clicked.
 * 
 */
final class FolderMenuClickListener implements View.OnClickListener {
	final FolderAdapter adapter;
	private final int position;

	/**
	 * Sets the position of the entry whose menu-button was clicked.
	 * 
	 */
	FolderMenuClickListener(FolderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Shows the rename/delete popup for custom playlists, otherwise hands the
	 * click to the MusicListActivity.
	 * 
	 */
	@Override
	public final void onClick(View view) {
		// For the other categories the context must be a MusicListActivity, or the cast fails.
		if (adapter.category == 3)
			adapter.showPopup(view, position);
		else
			((MusicListActivity) adapter.context).onFolderMenuClick(position);
	}
}
