/*
 * Provider for the white 4x1 widget. Unlike the two transparent widgets, it sets the title, cover
 * and button intents only when its cached RemoteViews is built, and later broadcasts just switch
 * the play or pause icon. A WIDGET_RESET_ACTION broadcast, such as the one DeleteClickListener
 * sends, clears the cache so the next update rebuilds everything from MyApplication's current
 * song.
 */
package com.zaldaro.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RemoteViews;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.activity.WelcomeActivity;
import com.zaldaro.util.Broadcasts;
import com.zaldaro.util.IntentFactory;
import com.zaldaro.imageloader.AlbumArtLoader;
import com.dibmehr.musicplayerneon.R;

public class Widget4x1White extends AppWidgetProvider {

    private RemoteViews views;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Widget4x1White", intent.getAction());
        // Drop the cached views so title and cover are rebuilt
        if (Broadcasts.WIDGET_RESET_ACTION.equals(intent.getAction())) {
            views = null;
        }
        // Every action, not only the reset, continues on to onUpdate.
        int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        this.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (null == views) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_four_white);
            // This is set only on a fresh RemoteViews, so a song change appears here only after
            // the reset action has cleared views.
            views.setTextViewText(R.id.widget_tv_small_music_title, MyApplication.getCurrentSong().getTitle() + " - " + MyApplication.getCurrentSong().getArtist());

            Bitmap bitmap = AlbumArtLoader.loadAlbumArt(MyApplication.getCurrentSong());
            views.setImageViewBitmap(R.id.widget_iv_album_pic, bitmap);
            views.setOnClickPendingIntent(R.id.btnPlay, PendingIntent.getBroadcast(context, 0, IntentFactory.createIntent(Broadcasts.PLAY_STATE_CHANGED), PendingIntent.FLAG_UPDATE_CURRENT));
            views.setOnClickPendingIntent(R.id.btnPrevious, PendingIntent.getBroadcast(context, 0, IntentFactory.createIntent(Broadcasts.PREVIOUS_ACTION), PendingIntent.FLAG_UPDATE_CURRENT));
            views.setOnClickPendingIntent(R.id.btnNext, PendingIntent.getBroadcast(context, 0, IntentFactory.createIntent(Broadcasts.NEXT_ACTION), PendingIntent.FLAG_UPDATE_CURRENT));

            views.setOnClickPendingIntent(R.id.widget_four_white_layout, PendingIntent.getActivity(context,0, new Intent(context, WelcomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }

        // Play state 2 means playing
        views.setImageViewResource(R.id.btnPlay, MyApplication.playState != 2 ? R.drawable.md_btn_play : R.drawable.md_btn_pause);

        // An empty id array falls back to the ComponentName update, the same as a missing one.
        if (null != appWidgetIds && appWidgetIds.length > 0) {
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        } else {
            ComponentName thisWidget = new ComponentName(context,Widget4x1White.class);
            appWidgetManager.updateAppWidget(thisWidget, views);
        }
    }

}
