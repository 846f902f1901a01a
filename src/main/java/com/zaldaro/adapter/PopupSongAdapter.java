/*
 * Shows songs numbered from 1, with the artist beside each title, and colors the row at
 * MyApplication.playingIndex in the highlight color. The list is the one passed to the
 * constructor, and items are identified by their position.
 */
package com.zaldaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.entity.Song;
import com.dibmehr.musicplayerneon.R;

import java.util.ArrayList;

/**
 * Adapter to show numbered songs with their artist; the song that is playing
 * is highlighted.
 */

public final class PopupSongAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Song> songs;

	private int dimColor;
	private int highlightColor;
	private int textColor;

	public PopupSongAdapter(Context context, ArrayList<Song> songs) {
		this.inflater = LayoutInflater.from(context);
		this.songs = songs;
		// Opaque colors: one for the playing row, one for titles, and a dimmer one for artists.
		this.highlightColor = Color.argb(255, 47, 194, 147);
		this.textColor = Color.WHITE;
		this.dimColor = Color.argb(255, 126, 123, 131);
	}

	private Song getSongAt(int position) {
		return this.songs.get(position);
	}

	@Override
	public final int getCount() {
		return this.songs.size();
	}

	@Override
	public final Object getItem(int position) {
		return getSongAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The holder pattern avoids repeating findViewById on recycled rows.
		PopupViewHolder holder;

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.popup_list_item,
					null);
			holder = new PopupViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.song_name);
			holder.artist = (TextView) convertView
					.findViewById(R.id.player_name);
			convertView.setTag(holder);
		} else
			holder = (PopupViewHolder) convertView.getTag();
		// Position 0 is shown as "1. " before the title.
		holder.title.setText((position + 1) + ". "
				+ getSongAt(position).getTitle());
		holder.artist.setText(" - " + getSongAt(position).getArtist());

		// Both branches set colors, since a recycled row may still carry the highlight from
		// another position.
		if (position == MyApplication.playingIndex) {
			holder.title.setTextColor(this.highlightColor);
			holder.artist.setTextColor(this.highlightColor);
		} else {
			holder.title.setTextColor(this.textColor);
			holder.artist.setTextColor(this.dimColor);
		}
		return convertView;
	}
}
