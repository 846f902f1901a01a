/*
 * Shows the user's playlists in a plain ListView backed by a PlaylistAdapter built with this
 * fragment. The adapter is rebound on each resume, so playlists changed on another screen show
 * when the user returns. Row clicks arrive at onClick, which opens the tapped playlist's songs.
 */
package com.zaldaro.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaldaro.activity.MainActivity;

/**
 * The user's playlists on the main screen; a row opens its songs.
 */
public final class PlaylistFragment extends Fragment implements View.OnClickListener {

    final View.OnClickListener itemClickListener = this;
    private PlaylistAdapter adapter;

    public static View inflate(Context context, int resource, ViewGroup root) {
        return LayoutInflater.from(context).inflate(resource, root);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new PlaylistAdapter(this);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the adapter already exists when refresh is called
        // here.
        refresh();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The row's tag is the playlist's index in MyApplication.playlists.
     */
    @Override
    public void onClick(View v) {
        // Category 3 opens a user playlist, the same category the tests use to open My favourites.
        // The row's tag must be an Integer for the cast to succeed.
        MainActivity.openList(getContext(), 3, (Integer) v.getTag());
    }
}
