/*
 * Builds a ListView of songs for a popup, backed by a PopupSongAdapter and scrolled to
 * MyApplication.currentPosition. Callers take the view from getListView and call refresh when the
 * song list changes.
 */
package com.zaldaro.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.adapter.PopupSongAdapter;
import com.zaldaro.entity.Song;
import com.dibmehr.musicplayerneon.R;

import java.util.ArrayList;

public final class PlaylistPopup {
	private ListView listView;
	private PopupSongAdapter adapter;

	public PlaylistPopup(final Context activity,
			final ArrayList<Song> list) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		listView = (ListView) inflater.inflate(R.layout.popup_palylist, null);
		adapter = new PopupSongAdapter(activity, list);
		listView.setAdapter(adapter);
		final int position = MyApplication.currentPosition;
		// Any exception from setSelection is printed and ignored, so the popup is still built.
		try {
			listView.setSelection(position);
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	public final ListView getListView() {
		return listView;
	}

	public final void refresh() {
		adapter.notifyDataSetChanged();
	}
}
