package com.zaldaro.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.zaldaro.activity.MusicListActivity;

/**
 * Listener for the delete button of the playlist popup. The parameter
 * 'position' states which entry will be handled.
 */
final class DeleteClickListener implements View.OnClickListener {
	final FolderAdapter adapter;
	private final PopupWindow popup;
	private final int position;

	DeleteClickListener(FolderAdapter adapter, PopupWindow popup, int position) {
		this.adapter = adapter;
		this.popup = popup;
		this.position = position;
	}

	/**
	 * Closes the popup and deletes the playlist.
	 * 
	 */
	@Override
	public final void onClick(View v) {
		// Dismissed first so the popup is gone before the activity deletes; the context must be a
		// MusicListActivity.
		popup.dismiss();
		((MusicListActivity) adapter.context).deletePlaylist(position);
	}
}
