/*
 * Opens an options dialog for a long-pressed playlist row, built from the spinner_list_tip layout
 * on a dark Holo theme. The rename and delete rows get listeners that share this dialog, so each
 * can dismiss it before acting, and the delete row is hidden for adapter position 0. Returning
 * true consumes the long press, so no normal click follows it.
 */
package com.zaldaro.view;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dibmehr.musicplayerneon.R;

final class PlaylistLongClickListener implements
        View.OnLongClickListener {

    private final int position;
    final PlaylistAdapter adapter;

    PlaylistLongClickListener(final PlaylistAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(final View view) {
        LinearLayout layout = (LinearLayout) PlaylistFragment.inflate(
                adapter.playlistFragment.getContext(), R.layout.spinner_list_tip, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.playlistFragment.getContext(),
                AlertDialog.THEME_HOLO_DARK);
        builder.setTitle(R.string.opration).setView(layout).setCancelable(true);
        // The dialog is created before the rows are wired because their listeners need this
        // instance to dismiss it.
        AlertDialog dialog = builder.create();
        TextView textView = (TextView) layout.findViewById(R.id.spinner_rename);
        textView.setTextColor(Color.WHITE);
        // The rename row is wired to RenameClickListener, which starts the rename.
        textView.setOnClickListener(new RenameClickListener(adapter, dialog,
                position));
        textView = (TextView) layout.findViewById(R.id.spinner_delete);
        textView.setTextColor(Color.WHITE);
        textView.setOnClickListener(new DeleteClickListener(adapter, dialog,
                position));
        // The first playlist cannot be deleted
        layout.findViewById(R.id.spinner_divider0).setVisibility(
                position == 0 ? View.GONE : View.VISIBLE);
        // Adapter position 0 is index 1 of MyApplication.playlists.
        textView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        dialog.show();
        return true;
    }
}
