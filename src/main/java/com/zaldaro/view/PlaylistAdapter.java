/*
 * Backs the playlist list with a copy of MyApplication.playlists that leaves out its first entry,
 * plus one trailing create row. notifyDataSetChanged rebuilds that copy, and the constructor calls
 * it once to fill the list. getView binds each playlist row to the fragment's click listener and
 * its own long-press listener, and binds the last row to a CreateClickListener.
 */
package com.zaldaro.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.entity.Playlist;
import com.zaldaro.imageloader.AlbumArtLoader;
import com.dibmehr.musicplayerneon.R;

import java.util.ArrayList;
import java.util.List;

final class PlaylistAdapter extends BaseAdapter {

    private List<Playlist> items = new ArrayList<>();
    final PlaylistFragment playlistFragment;

    public PlaylistAdapter(PlaylistFragment fragment) {
        this.playlistFragment = fragment;
        notifyDataSetChanged();
    }

    /**
     * Takes adapter positions, which are one less than the MyApplication.playlists index; only
     * positions below items.size() hold a playlist.
     */
    public final Playlist getPlaylist(final int position) {
        return items.get(position);
    }

    // One extra row at the end for creating a new playlist
    @Override
    public final int getCount() {
        return items.size() + 1;
    }

    @Override
    public final Object getItem(final int position) {
        return getPlaylist(position);
    }

    @Override
    public final long getItemId(final int i) {
        return i;
    }

    @Override
    public final View getView(final int i, View view, final ViewGroup viewGroup)

    {
        final ViewHolder holder;

        if (view == null) {
            view = playlistFragment.inflate(playlistFragment.getContext(), R.layout.main_list_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.main_icon);
            holder.title = (TextView) view.findViewById(R.id.main_title);
            holder.description = (TextView) view.findViewById(R.id.main_des);
            // The holder is stored under the R.id.main_icon key so that the plain tag set below,
            // which holds the playlists index, does not overwrite it.
            view.setTag(R.id.main_icon, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.main_icon);
        }

        // Example with three entries in MyApplication.playlists: items has two, getCount is 3,
        // rows 0 and 1 show playlists tagged 1 and 2, and row 2 is the create row.
        if (i != getCount() - 1) {
            final Playlist entry = getPlaylist(i);

            if (entry.getSongs().isEmpty()) {
                AlbumArtLoader.displayDefaultCover(holder.icon);
            } else {
                AlbumArtLoader.displayAlbumArtSized(
                        entry.getSongs().get(0), R.drawable.main_list_thumb, holder.icon);
            }

            holder.title.setText(entry.getName());
            // Shows the song count, for example ( 5 ).
            holder.description.setText("( " + entry.getSongs().size() + " )");
            holder.description.setVisibility(View.VISIBLE);
            view.setTag(i + 1);
            view.setOnClickListener(playlistFragment.itemClickListener);
            view.setOnLongClickListener(new PlaylistLongClickListener(this, i));

        } else
        {
            holder.icon.setImageResource(R.drawable.create_new_playlist);
            holder.title.setText(R.string.create_playlist);
            holder.description.setVisibility(View.INVISIBLE);
            // Both listeners are reset on every bind because a recycled view can move between
            // playlist rows and the create row.
            view.setOnLongClickListener(null);
            view.setOnClickListener(new CreateClickListener(this));
        }

        return view;
    }

    // The first list in MyApplication.playlists is not shown here
    @Override
    public final void notifyDataSetChanged() {
        items.clear();
        items.addAll(MyApplication.playlists);
        // Needs at least one entry in MyApplication.playlists, since remove(0) has to drop
        // something.
        items.remove(0);
        super.notifyDataSetChanged();
    }
}
