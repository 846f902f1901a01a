package com.zaldaro.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.b.a.h;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.selladex.loader.util.e;
import com.zaldaro.entity.Song;
import com.dibmehr.musicplayerneon.R;

public final class AlbumArtLoader {

    /**
     * Shared options for list thumbnails. The same default cover is passed three times, and
     * RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888.
     */
    private static final d_2 DEFAULT_OPTIONS = new e_2().a(R.drawable.default_album_identify)
            .b(R.drawable.default_album_identify).c(R.drawable.default_album_identify).a(true).a().b(true).a(Bitmap.Config.RGB_565).c();



    public static void init(final Context context) {
        g_2 config = new com.a.a.b.h(context)
                .a()
                .a(Bitmap.CompressFormat.PNG)
                .b().c()
                .a(h.LIFO)
                .d()
                .a(new com.a.a.a.b.a.b_2(2 * 1024 * 1024)).e()
                .a(new com.a.a.a.a.b.b_2()).a(new com.a.a.b.d.a_2(context)).f();
        e.a();
        f_2.a().a(config);
    }

    /**
     * 显示专辑封面
     */
    public static void displayAlbumArt(Song song, ImageView imageView) {
        f_2.a().a("content://media/external/audio/albumart/" + song.getAlbumId(), imageView, DEFAULT_OPTIONS);
    }


    /**
     * 显示默认专辑封面
     */
    public static void displayDefaultCover(ImageView imageView) {
        d_2 options = new e_2().a(R.drawable.main_list_thumb).b(R.drawable.main_list_thumb).c(R.drawable.main_list_thumb)
                .a(true).a().b(true).a(Bitmap.Config.ARGB_8888).c();
        f_2.a().a("drawable://2130837622", imageView, options);
    }

    /**
     * 显示专辑封面，resId 为加载中、为空和失败时使用的占位图
     */
    public static void displayAlbumArtSized(Song song, int resId, ImageView imageView) {
        d_2 options = new e_2().a(resId).b(resId).c(resId).a(true).a().b(true).a(Bitmap.Config.ARGB_8888).c();
        f_2.a().a("content://media/external/audio/albumart/" + song.getAlbumId(), imageView, options);
    }

    /**
     * 加载专辑封面，失败时返回默认封面
     */
    public static Bitmap loadAlbumArt(Song song) {
        Bitmap bitmap = f_2.a().a("content://media/external/audio/albumart/" + song.getAlbumId(), DEFAULT_OPTIONS);
        // A recycled bitmap can't be drawn, so it is treated like a failed load and replaced by
        // the default cover.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = loadDrawable(R.drawable.default_album_identify);
        }
        return bitmap;
    }

    /**
     * 加载大图专辑封面
     */
    public static Bitmap loadLargeAlbumArt(Song song) {
        d_2 options = new e_2().a(R.drawable.default_album_identify_large)
                .b(R.drawable.default_album_identify_large).c(R.drawable.default_album_identify_large).a(true).a().b(true)
                .a(Bitmap.Config.ARGB_8888).c();
        // The result is returned as it comes, without the null or recycled check done in
        // loadAlbumArt.
        return f_2.a().a("content://media/external/audio/albumart/" + song.getAlbumId(), options);
    }

    public static Bitmap loadDrawable(int resId) {
        d_2 options = new e_2().a(resId).b(resId).c(resId).a(false).a().b(false).a(Bitmap.Config.ARGB_8888).c();
        return f_2.a().a("drawable://" + resId, options);
    }
}
