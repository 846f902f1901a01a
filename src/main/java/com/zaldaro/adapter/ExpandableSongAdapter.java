package com.zaldaro.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaro.activity.MusicActivity;
import com.zaldaro.activity.MyApplication;
import com.zaldaro.entity.Playlist;
import com.zaldaro.entity.Song;
import com.zaldaro.imageloader.AlbumArtLoader;
import com.dibmehr.musicplayerneon.R;

import java.util.ArrayList;

/**
 * Adapter for the songs of a playlist in the MusicActivity.
 * <p>
 * Every song is a group with a single child that holds the menu buttons for
 * that song. The expanded group is stored in variable expandedGroup.
 * </p>
 */
public final class ExpandableSongAdapter extends BaseExpandableListAdapter {
	// ------------- Members -------------

	Playlist folder;
	private ArrayList<Song> songs;
	private LayoutInflater inflater;
	// expanded attributes
	int expandedGroup = -1;
	int selectedGroup;
	// the activty using this adapter
	MusicActivity activity;
	// the listview using this adapter
	ExpandableListView listView;

	private int position;
	private int category;
	private int layoutRes;

	public ExpandableSongAdapter(MusicActivity activity,
			ExpandableListView listView) {
		this.activity = activity;
		this.listView = listView;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Shows the songs of the given playlist.
	 */
	private void setFolder(Playlist folder) {
		this.folder = folder;
		this.songs = folder.getSongs();
		this.notifyDataSetChanged();
	}

	/**
	 * 
	 * @param position
	 * @return the song with index 'position' from the song-List
	 *         ({@link android.widget.ListView} is using songs).
	 */
	public final Song getSongAt(int position) {
		return this.songs.get(position);
	}

	/**
	 * Returns the currently shown playlist.
	 * 
	 * @return The current playlist
	 * @see #selectFolder(int, int)
	 */
	public final Playlist getFolder() {
		return folder;
	}

	/**
	 * Shows the playlist at 'position' of the given category and picks the
	 * menu layout for its songs.
	 */
	public final void selectFolder(int category, int position) {
		// Category 0 to 4 selects the list in MyApplication. Any other value leaves the layout and
		// songs unchanged but still records category and position.
		Log.i("MainAc", category + "-chongzhi-" + position);
		this.category = category;
		this.position = position;
		switch (category) {
		case 0:
			// Entry 2 of the local lists gets its own recent-play menu.
			if (position != 2) {
				layoutRes = R.layout.music_menu_default;
			} else {
				layoutRes = R.layout.music_menu_recent_play;
			}
			setFolder(MyApplication.systemPlaylists.get(position));
			break;
		case 1:
			layoutRes = R.layout.music_menu_default;
			setFolder(MyApplication.albumPlaylists.get(position));
			break;
		case 2:
			layoutRes = R.layout.music_menu_default;
			setFolder(MyApplication.folderPlaylists.get(position));
			break;
		case 3:
			layoutRes = R.layout.music_menu_list;
			setFolder(MyApplication.playlists.get(position));
			break;
		case 4:
			layoutRes = R.layout.music_menu_default;
			setFolder(MyApplication.artistPlaylists.get(position));
			break;
		}
	}

	/**
	 * Removes the song from the list and notifies the adapter.
	 * 
	 * @param song
	 *            The Song to remove.
	 */
	public final void removeSong(Song song) {
		// Removes the first entry equal to the given song.
		songs.remove(song);
		notifyDataSetChanged();
	}

	/**
	 * @param songs
	 *            The songs to show.
	 * @see #notifyDataSetChanged()
	 */
	public final void setSongs(ArrayList<Song> songs) {
		this.songs = songs;
		notifyDataSetChanged();
	}

	/**
	 * @return category
	 * @see #selectFolder(int, int)
	 */
	public final int getCategory() {
		return this.category;
	}

	/**
	 * @return The selected position.
	 * @see #selectFolder(int, int)
	 */
	public final int getPosition() {
		return this.position;
	}

	/**
	 * @return The currently selected group.
	 * @see ChildClickListener#onClick(View)
	 */
	public final int getSelectedGroup() {
		return this.selectedGroup;
	}

	// ------------- BaseExpandableListAdapter Methods -------------

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final Song song = this.getSongAt(groupPosition);

		// convertView is not reused; each child is inflated from the current layoutRes, so a
		// layout switched by selectFolder applies at once.
		ViewGroup view = (ViewGroup) inflater.inflate(layoutRes, null);
		view.setTag("child");
		int i = 0;
		// Every direct child of the menu layout gets a listener, and ChildClickListener picks the
		// action by view id.
		int l = view.getChildCount();
		while (i < l) {
			view.getChildAt(i).setOnClickListener(
					new ChildClickListener(this, song, groupPosition));
			i++;
		}
		return view;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return getSongAt(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		// No playlist is selected before the first selectFolder, so a null list shows as empty.
		return this.songs != null ? this.songs.size() : 0;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		Song song;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_view_music_item, null);
			holder = new GroupViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.itemName);
			holder.detail = (TextView) convertView
					.findViewById(R.id.itemDetail);
			holder.albumPic = (ImageView) convertView
					.findViewById(R.id.listView_albumPic);
			holder.menu = convertView.findViewById(R.id.frm_menu);
			convertView.setTag(holder);
		} else
			holder = (GroupViewHolder) convertView.getTag();

		song = this.songs.get(groupPosition);
		// GroupClickListener reads this selected state to decide between expanding and collapsing.
		holder.menu.setSelected(isExpanded);
		// The listener is recreated on every bind because a recycled row may now show another
		// position.
		holder.menu.setOnClickListener(new GroupClickListener(this,
				groupPosition));
		// Rows are matched to the playing song by id; the else branch clears a highlight left on a
		// recycled row.
		if (MyApplication.getCurrentSong() != null &&
				song.getId() == MyApplication.getCurrentSong().getId()) {
			convertView.setBackgroundResource(R.drawable.item_background);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		convertView.setId(song.getId());
		holder.name.setText(song.getTitle());
		holder.detail.setText(song.getArtist() + " - " + song.getAlbum());
		// Set on every bind so a recycled view carries the path of the song it now shows.
		holder.albumPic.setTag(song.getPath());
		AlbumArtLoader.displayAlbumArt(song, holder.albumPic);

		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		activity.showEmptyTip(getGroupCount() == 0);
	}

	@Override
	public final void onGroupExpanded(int groupPosition) {
		// Recorded before the list is told, so GroupClickListener can collapse this group when
		// another one opens.
		expandedGroup = groupPosition;

		super.onGroupExpanded(groupPosition);
	}
}
