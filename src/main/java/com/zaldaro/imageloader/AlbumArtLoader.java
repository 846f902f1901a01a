/*
 * Sets up the process-wide ImageLoader and wraps it to show or fetch album covers, which come from
 * MediaStore album-art content URIs, and drawable resources. init must run before any other
 * method, because each one goes through ImageLoader.getInstance(). The display methods load
 * asynchronously into an ImageView, using one placeholder drawable for loading, empty URI and
 * failure. The load methods block the caller through loadImageSync. The shared DEFAULT_OPTIONS
 * decode to RGB_565, while the option sets built on each call use ARGB_8888.
 */
package com.zaldaro.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.selladex.loader.util.Logger;
import com.zaldaro.entity.Song;
import com.dibmehr.musicplayerneon.R;

public final class AlbumArtLoader {

    /**
     * Shared by displayAlbumArt and loadAlbumArt. RGB_565 takes 2 bytes per pixel instead of 4 and
     * has no alpha, which halves the memory of small covers. Results are kept in both the memory
     * and the disk cache.
     */
    private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_album_identify)
            .showImageForEmptyUri(R.drawable.default_album_identify).showImageOnFail(R.drawable.default_album_identify).cacheInMemory(true).resetViewBeforeLoading().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();



    public static void init(final Context context) {
        // Only one decoded size per URI is kept in memory. LIFO runs the newest queued request
        // first. The LRU memory cache holds at most 2 * 1024 * 1024 = 2,097,152 bytes. Disk cache
        // files are named by an MD5 hash of the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).imageDownloader(new BaseImageDownloader(context)).build();
        Logger.disableLogging();
        // Any display or load call made before this line runs against an unconfigured singleton.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 显示专辑封面
     */
    public static void displayAlbumArt(Song song, ImageView imageView) {
        // The album id is appended to the album-art URI, so album id 7 gives ".../albumart/7". If
        // that URI yields nothing, the view shows the default album drawable through the failure
        // option.
        ImageLoader.getInstance().displayImage("content://media/external/audio/albumart/" + song.getAlbumId(), imageView, DEFAULT_OPTIONS);
    }


    /**
     * 显示默认专辑封面
     */
    public static void displayDefaultCover(ImageView imageView) {
        // The same drawable serves as every placeholder and as the image itself, so the view ends
        // up showing it in all cases.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.main_list_thumb).showImageForEmptyUri(R.drawable.main_list_thumb).showImageOnFail(R.drawable.main_list_thumb)
                .cacheInMemory(true).resetViewBeforeLoading().cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.main_list_thumb, imageView, options);
    }

    /**
     * 显示专辑封面，resId 为加载中、为空和失败时使用的占位图
     */
    public static void displayAlbumArtSized(Song song, int resId, ImageView imageView) {
        // The caller's resId replaces all three placeholders, and the options are rebuilt on every
        // call.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(true).resetViewBeforeLoading().cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
        ImageLoader.getInstance().displayImage("content://media/external/audio/albumart/" + song.getAlbumId(), imageView, options);
    }

    /**
     * 加载专辑封面，失败时返回默认封面
     */
    public static Bitmap loadAlbumArt(Song song) {
        // This call blocks until the bitmap is decoded or fails.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync("content://media/external/audio/albumart/" + song.getAlbumId(), DEFAULT_OPTIONS);
        // A recycled bitmap can no longer be drawn, so it is treated like a failed load and
        // replaced by the default album drawable.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = loadDrawable(R.drawable.default_album_identify);
        }
        return bitmap;
    }

    /**
     * 加载大图专辑封面
     */
    public static Bitmap loadLargeAlbumArt(Song song) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_album_identify_large)
                .showImageForEmptyUri(R.drawable.default_album_identify_large).showImageOnFail(R.drawable.default_album_identify_large).cacheInMemory(true).resetViewBeforeLoading().cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        // Unlike loadAlbumArt, the result is returned unchecked, with no fallback bitmap
        // substituted.
        return ImageLoader.getInstance().loadImageSync("content://media/external/audio/albumart/" + song.getAlbumId(), options);
    }

    public static Bitmap loadDrawable(int resId) {
        // Both caches are off, so each call decodes the resource again rather than sharing a
        // cached bitmap.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(false).resetViewBeforeLoading().cacheOnDisk(false).bitmapConfig(Bitmap.Config.ARGB_8888).build();
        return ImageLoader.getInstance().loadImageSync("drawable://" + resId, options);
    }
}
