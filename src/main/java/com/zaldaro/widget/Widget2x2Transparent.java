/*
 * Home-screen widget provider that redraws the 2x2 widget from MyApplication's current song and
 * play state. onReceive passes every broadcast, whatever its action, straight to onUpdate without
 * calling the base class, so the app's own broadcasts and system updates take the same path.
 * onUpdate sets the title, cover, play icon and button intents on a cached RemoteViews, then
 * pushes it to the listed widget ids, or to every instance when no ids are given.
 */
package com.zaldaro.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.activity.WelcomeActivity;
import com.zaldaro.util.Broadcasts;
import com.zaldaro.util.IntentFactory;
import com.zaldaro.imageloader.AlbumArtLoader;
import com.dibmehr.musicplayerneon.R;

public class Widget2x2Transparent extends AppWidgetProvider {

	private RemoteViews views;

	@Override
	public void onReceive(Context context, Intent intent) {
		// This is null for broadcasts that carry no widget ids; onUpdate handles that case.
		int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		this.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		if (null == views) {
			views = new RemoteViews(context.getPackageName(), R.layout.widget_2x2);
		}

		// Example: title Song and artist Band show as Song - Band.
		views.setTextViewText(R.id.widget_tv_small_music_title, MyApplication.getCurrentSong().getTitle() + " - "
				+ MyApplication.getCurrentSong().getArtist());

		Bitmap bitmap = AlbumArtLoader.loadAlbumArt(MyApplication.getCurrentSong());
		views.setImageViewBitmap(R.id.widget_iv_album_pic, bitmap);

		// Play state 2 means playing
		views.setImageViewResource(R.id.btnPlay, MyApplication.playState != 2 ? R.drawable.md_btn_play : R.drawable.md_btn_pause);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces
		// its extras.
		views.setOnClickPendingIntent(R.id.btnPlay, PendingIntent.getBroadcast(context, 0, IntentFactory.createIntent(Broadcasts.PLAY_STATE_CHANGED), PendingIntent.FLAG_UPDATE_CURRENT));
		views.setOnClickPendingIntent(R.id.btnPrevious, PendingIntent.getBroadcast(context, 0, IntentFactory.createIntent(Broadcasts.PREVIOUS_ACTION), PendingIntent.FLAG_UPDATE_CURRENT));
		views.setOnClickPendingIntent(R.id.btnNext, PendingIntent.getBroadcast(context, 0, IntentFactory.createIntent(Broadcasts.NEXT_ACTION), PendingIntent.FLAG_UPDATE_CURRENT));

		// Tapping the widget body opens WelcomeActivity.
		views.setOnClickPendingIntent(R.id.widget_four_white_layout,
				PendingIntent.getActivity(context, 0, new Intent(context, WelcomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

		if (null != appWidgetIds) {
			appWidgetManager.updateAppWidget(appWidgetIds, views);
		} else {
			ComponentName thisWidget = new ComponentName(context, Widget2x2Transparent.class);
			appWidgetManager.updateAppWidget(thisWidget, views);
		}
	}
}
