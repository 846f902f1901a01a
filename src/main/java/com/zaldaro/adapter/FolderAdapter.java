/*
 * Lists the playlists of one category: setCategory points the adapter at one of the shared
 * MyApplication playlist lists, and getView binds each playlist's name, song count, path and
 * category icon, highlighting the one that matches the current playlist. Each row's menu button
 * gets a FolderMenuClickListener, which for category 3 calls showPopup; the popup's rename and
 * delete buttons call back into the hosting activity through context.
 */
package com.zaldaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.entity.Playlist;
import com.zaldaro.util.DisplayUtil;
import com.dibmehr.musicplayerneon.R;

import java.util.ArrayList;

/**
 * Adapter for the playlists of one category in the MusicListActivity.
 * <p>
 * The playlist that is currently played is highlighted. For custom playlists
 * the menu-button opens a popup to rename or delete the playlist.
 * </p>
 * 
 */
public final class FolderAdapter extends BaseAdapter {
	// ------------- Members -------------

	private ArrayList<Playlist> folders = new ArrayList<>();
	private LayoutInflater inflater;
	/**
	 * Horizontal inset of the popup from the screen edge, 8dp converted to pixels once.
	 */
	private int padding;
	Context context;
	/**
	 * Read by FolderMenuClickListener to decide whether the menu button opens the popup.
	 */
	int category;

	public FolderAdapter(Context context) {
		this.category = MyApplication.currentCategory;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.padding = DisplayUtil.dip2px(context, 8.0f);
		// Starts with no list, so getCount reports 0 until setCategory is called.
		setFolders(null);
	}

	/**
	 * Sets the playlists to show and notifies the adapter.
	 * 
	 */
	private void setFolders(ArrayList<Playlist> files) {
		// Keeps the caller's list itself, so removeFolder also removes from the shared
		// MyApplication list.
		this.folders = files;
		this.notifyDataSetChanged();
	}

	/**
	 * Returns the category.
	 * 
	 */
	public final int getCategory() {
		return this.category;
	}

	/**
	 * Set the category and folder list.
	 * 
	 */
	public final void setCategory(int category) {
		this.category = category;

		switch (category) {
		case 0:
			this.setFolders(MyApplication.systemPlaylists);
			break;
		case 1:
			this.setFolders(MyApplication.albumPlaylists);
			break;
		case 2:
			this.setFolders(MyApplication.folderPlaylists);
			break;
		case 3:
			this.setFolders(MyApplication.playlists);
			break;
		case 4:
			this.setFolders(MyApplication.artistPlaylists);
			break;
		// An unknown category changes the field but keeps the previous list.
		default:
			break;
		}
	}

	public final void showPopup(View anchor, int position) {
		LinearLayout layout = (LinearLayout) this.inflater.inflate(
				R.layout.spinner_list_tip, null);
		View divider = layout.findViewById(R.id.spinner_divider0);
		PopupWindow popupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(204, 204,
				204, 204)));
		popupWindow.setOutsideTouchable(true);
		layout.findViewById(R.id.spinner_rename)
				.setOnClickListener(new RenameClickListener(this, popupWindow,
						position));
		TextView deleteBtn = (TextView) layout.findViewById(R.id.spinner_delete);
		deleteBtn.setOnClickListener(new DeleteClickListener(this,
				popupWindow, position));
		// The entry at position 1 gets rename only: the delete button and its divider are hidden.
		divider.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
		deleteBtn.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Anchored to the top-right of the screen, inset by padding, with its top at the anchor's
		// bottom edge in screen coordinates.
		popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, padding,
				location[1] + anchor.getHeight());
	}

	public final void removeFolder(Playlist folder) {
		folders.remove(folder);
		notifyDataSetChanged();
	}

	public final Playlist getFolderAt(int position) {
		return this.folders.get(position);
	}

	@Override
	public final int getCount() {
		return folders == null ? 0 : folders.size();
	}

	@Override
	public final Object getItem(int position) {
		return getFolderAt(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids come from the playlist, not from the row position.
		return folders.get(position).getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Holder pattern: views are looked up once per inflated row and reused when convertView is
		// recycled.
		FolderViewHolder holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.list_view_folder_item,
					null);
			holder = new FolderViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.itemName);
			holder.detail = (TextView) convertView
					.findViewById(R.id.itemDetail);
			holder.albumPic = (ImageView) convertView
					.findViewById(R.id.listView_albumPic);
			holder.menu = convertView.findViewById(R.id.frm_menu);
			convertView.setTag(holder);
		} else
			holder = (FolderViewHolder) convertView.getTag();

		Playlist folder = getFolderAt(position);
		holder.name.setText(folder.getName());
		// For example, a playlist with 12 songs and a path shows 12, the tip string, then "  -  "
		// and the path; an empty or null path adds nothing.
		holder.detail.setText(folder.getSongs().size()
				+ context.getString(R.string.tip_song1)
				+ (TextUtils.isEmpty(folder.getPath()) ? ""
						: "  -  " + folder.getPath()));
		holder.albumPic.setTag(folder.getName());

		// Categories 1 to 4 get their own icon; 0 and any other value fall back to main_local.
		holder.albumPic
				.setImageResource(category == 1 ? R.drawable.main_album
						: category == 2 ? R.drawable.main_folder
								: category == 3 ? R.drawable.main_list
										: category == 4 ? R.drawable.main_artist
												: R.drawable.main_local);

		Playlist currentPlaylist = MyApplication
				.getCurrentPlaylist();
		// A playlist counts as current only when both name and path match; the else branch clears
		// a highlight left on a recycled row.
		if (folder.getName().equals(currentPlaylist.getName())
				&& currentPlaylist.getPath().equals(folder.getPath())) {
			convertView.setBackgroundResource(R.drawable.item_background2);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		// Recreated on every bind so that a recycled row's button reports its current position.
		holder.menu.setOnClickListener(new FolderMenuClickListener(this,
				position));

		return convertView;
	}
}
