/*
 * Checks the image helpers: the blur of a bitmap that is half red and half blue, the sample-size
 * and scale figures from BitmapSizes, the target-size resolution, the Logger's on/off switch and
 * the album-art fallback. It extends the library base only for the runner and for the ImageLoader
 * teardown after each test.
 */
package com.zaldaro.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.selladex.loader.base.AppConstants;
import com.selladex.loader.util.BitmapSizes;
import com.selladex.loader.util.Logger;
import com.zaldaro.LibraryTestBase;
import com.zaldaro.entity.Song;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

public class ImageLoadingTest extends LibraryTestBase {

    @Test
    public void blurMixesEdgesOfACopy() {
        Bitmap source = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                // Columns 0 to 9 are red and columns 10 to 19 are blue, so the only colour edge
                // lies between x 9 and x 10.
                source.setPixel(x, y, x < 10 ? Color.RED : Color.BLUE);
            }
        }
        Bitmap blurred = BitmapBlur.blur(source);
        int edge = blurred.getPixel(9, 10);
        // Pixel (9, 10) is the last red column, so after the blur it must hold some blue as well.
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);
        // The far corners still differ, so the blur mixed the colours near the edge without making
        // the whole image one colour.
        assertNotEquals(Color.red(blurred.getPixel(0, 0)), Color.red(blurred.getPixel(19, 0)));
        // The source keeps its red, so the blur works on a copy.
        assertEquals(Color.RED, source.getPixel(9, 10));

        assertNull(BitmapBlur.blur(null));
        source.recycle();
        // A recycled bitmap gives null, just as a null input does.
        assertNull(BitmapBlur.blur(source));
    }

    @Test
    public void sampleSizesFollowScaleTypeAndPowerOfTwo() {
        ImageSize src = new ImageSize(4000, 3000);
        ImageSize target = new ImageSize(1000, 1000);
        // The width and height ratios are 4000/1000 = 4 and 3000/1000 = 3; FIT_INSIDE expects the
        // larger, 4, and CROP the smaller, 3, or 2 when limited to a power of two.
        assertEquals(4, BitmapSizes.computeSampleSize(src, target, ViewScaleType.FIT_INSIDE, true));
        assertEquals(4, BitmapSizes.computeSampleSize(src, target, ViewScaleType.FIT_INSIDE, false));
        assertEquals(2, BitmapSizes.computeSampleSize(src, target, ViewScaleType.CROP, true));
        assertEquals(3, BitmapSizes.computeSampleSize(src, target, ViewScaleType.CROP, false));
        // Ratios of 1.5 and 0.9 still give 1.
        assertEquals(1, BitmapSizes.computeSampleSize(new ImageSize(1500, 900), target, ViewScaleType.FIT_INSIDE, false));
        // A source smaller than the target gives 1, never a value below it.
        assertEquals(1, BitmapSizes.computeSampleSize(new ImageSize(100, 100), target, ViewScaleType.CROP, false));
        assertEquals(3, BitmapSizes.computeTextureSampleSize(new ImageSize(5000, 3000)));
    }

    @Test
    public void scaleAndTargetSize() {
        ImageSize target = new ImageSize(100, 100);
        // The scales are 100/400 = 0.25 and 100/200 = 0.5; FIT_INSIDE takes the smaller value and
        // CROP the larger.
        assertEquals(0.25f, BitmapSizes.computeScale(new ImageSize(400, 200), target, ViewScaleType.FIT_INSIDE, false), 0f);
        assertEquals(0.5f, BitmapSizes.computeScale(new ImageSize(400, 200), target, ViewScaleType.CROP, false), 0f);
        // The crop scale for 50 by 50 into 100 by 100 would be 2; it is held at 1 unless the last
        // argument allows upscaling.
        assertEquals(1f, BitmapSizes.computeScale(new ImageSize(50, 50), target, ViewScaleType.CROP, false), 0f);
        assertEquals(2f, BitmapSizes.computeScale(new ImageSize(50, 50), target, ViewScaleType.CROP, true), 0f);

        ImageSize resolved = BitmapSizes.resolveTargetSize(
                new NonViewAware(new ImageSize(0, 50), ViewScaleType.CROP), new ImageSize(300, 200));
        assertEquals(300, resolved.getWidth());
        assertEquals(50, resolved.getHeight());
    }

    @Test
    public void loggerPrintsUnderItsTagUntilDisabled() throws Exception {
        // the application disables logging when it starts
        Logger.info("started");
        assertTrue(ShadowLog.getLogsForTag(AppConstants.LOG_TAG).isEmpty());

        // The private static flag is cleared by reflection to turn logging back on.
        Field disabled = Logger.class.getDeclaredField("loggingDisabled");
        disabled.setAccessible(true);
        disabled.set(null, false);
        // The message is formatted with its arguments, so "%d covers" with 3 is logged at WARN as
        // "3 covers".
        Logger.warn("%d covers", 3);
        Logger.error(new IllegalStateException("broken"));
        assertEquals("3 covers", ShadowLog.getLogsForTag(AppConstants.LOG_TAG).get(0).msg);
        assertEquals(Log.WARN, ShadowLog.getLogsForTag(AppConstants.LOG_TAG).get(0).type);
        // An error is logged as its message followed by the stack trace of the exception.
        assertTrue(ShadowLog.getLogsForTag(AppConstants.LOG_TAG).get(1).msg.startsWith("broken\njava.lang.IllegalStateException"));

        Logger.disableLogging();
        Logger.info("hidden");
        // Still two entries after disabling, so "hidden" was never written.
        assertEquals(2, ShadowLog.getLogsForTag(AppConstants.LOG_TAG).size());
    }

    @Test
    public void albumArtFallsBackToTheDefaultCover() {
        Song song = new Song();
        // The test expects album id 42 to fall back to the default cover, which is 64 pixels wide.
        song.setAlbumId(42);
        Bitmap cover = AlbumArtLoader.loadAlbumArt(song);
        assertNotNull(cover);
        assertEquals(64, cover.getWidth());
    }
}
