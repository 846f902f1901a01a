package com.zaldaro.adapter;

import android.view.View;

import com.zaldaro.entity.Song;
import com.zaldaro.model.library.MusicScanner;
import com.dibmehr.musicplayerneon.R;

/**
 * Listener when the one of the buttons of an entry is clicked. The parameter
 * 'position' states which entry will be handled.
 */
final class ChildClickListener implements View.OnClickListener {
	final ExpandableSongAdapter adapter;
	private Song song;
	private int position;

	/**
	 * Sets the adapter it will operate on and the song whose entry was
	 * clicked.
	 * 
	 */
	public ChildClickListener(ExpandableSongAdapter adapter, Song song,
			int position) {
		this.adapter = adapter;
		this.song = song;
		this.position = position;
	}

	/**
	 * Handles the click on one of the menu buttons of an entry.
	 * 
	 */
	@Override
	public final void onClick(View v) {
		// Stored before any action so the activity can read it through getSelectedGroup.
		adapter.selectedGroup = position;
		// The menu is closed before the chosen action runs.
		adapter.listView.collapseGroup(position);
		switch (v.getId()) {
		case R.id.menu_add:
			adapter.activity.addToPlaylist(song);
			break;
		case R.id.menu_remove:
			adapter.activity.removeFromPlaylist(adapter.folder, song);
			adapter.listView.collapseGroup(position);
			break;
		case R.id.menu_remove_all:
			adapter.activity.removeAllSongs();
			break;
		case R.id.menu_song_detail:
			adapter.activity.showSongDetail(song);
			break;
		case R.id.menu_delete_file:
			adapter.activity.deleteSongFile(song);
			break;
		case R.id.menu_ringtone:
			// The ringtone is set by song id, and the outcome is reported to the user either way.
			MusicScanner scanner = new MusicScanner();
			boolean isSuccess = scanner.setAsRingtone(song.getId());
			adapter.activity
					.showMessage(isSuccess ? R.string.dlg_ringtone_success
							: R.string.dlg_ringtone_failed);
			break;
		}
	}
}
