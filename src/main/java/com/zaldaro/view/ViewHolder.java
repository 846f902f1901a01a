package com.zaldaro.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's icon, title and description, so recycled rows skip the findViewById calls.
 */
final class ViewHolder {

    final PlaylistAdapter adapter;
    TextView description;

    ImageView icon;

    TextView title;

    ViewHolder(final PlaylistAdapter adapter) {
        this.adapter = adapter;
    }

}
