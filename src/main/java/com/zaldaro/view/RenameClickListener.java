/*
 * Dismisses the options dialog, then asks MainActivity to rename the playlist at this adapter
 * position.
 */
package com.zaldaro.view;

import android.app.AlertDialog;
import android.view.View;

import com.zaldaro.activity.MainActivity;
import com.zaldaro.entity.Playlist;

final class RenameClickListener implements View.OnClickListener {

	private final int position;
	private final AlertDialog dialog;
	final PlaylistAdapter adapter;

	RenameClickListener(final PlaylistAdapter adapter, final AlertDialog dialog,
			final int position) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		// The fragment's context is cast to MainActivity, so the fragment must be hosted by that
		// activity.
		MainActivity activity = (MainActivity) adapter.playlistFragment.getContext();
		Playlist playlist = adapter.getPlaylist(position);
		activity.renamePlaylist(playlist);
	}
}
