/*
 * Deletes the long-pressed playlist through MainActivity once the options dialog is closed. If
 * that playlist is the one in use, it also zeroes the shared playback fields in MyApplication and
 * broadcasts reset intents for the player and the widgets.
 */
package com.zaldaro.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.zaldaro.activity.MainActivity;
import com.zaldaro.activity.MyApplication;
import com.zaldaro.util.Broadcasts;

final class DeleteClickListener implements View.OnClickListener {

	private final int position;
	final PlaylistAdapter adapter;
	private final AlertDialog dialog;

	DeleteClickListener(final PlaylistAdapter adapter, final AlertDialog dialog,
			final int position) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		((MainActivity) adapter.playlistFragment.getContext()).deletePlaylist(adapter.getPlaylist(position));
		// Reset playback state when the deleted playlist is the one being played
		if (3 == MyApplication.currentListType
				&& position + 1 == MyApplication.currentListIndex) {
			// The adapter drops index 0 of MyApplication.playlists, so an adapter position is one
			// below the playlist index: position 1 matches currentListIndex 2.
			MyApplication.currentListType = 0;
			MyApplication.currentListIndex = 0;
			MyApplication.currentPosition = 0;
			adapter.playlistFragment.getContext().sendBroadcast(new Intent(Broadcasts.PLAYLIST_RESET_ACTION));
			adapter.playlistFragment.getContext().sendBroadcast(
					new Intent(Broadcasts.WIDGET_RESET_ACTION));
		}
	}
}
