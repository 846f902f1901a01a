/*
 * Produces a blurred, mutable copy of a bitmap and leaves the source untouched. It pulls the
 * copy's pixels into an int array, blurs them natively and writes them back. LOCK serializes all
 * calls.
 */
package com.zaldaro.imageloader;

import android.graphics.Bitmap;

import net.qiujuer.imageblurring.jni.ImageBlur;

public final class BitmapBlur {

    private static final Object LOCK = new Object();

    /**
     * @param source 原图
     * @return 模糊后的副本；原图为空或已回收时返回 null
     */
    public static Bitmap blur(Bitmap source) {
        synchronized (LOCK) {
            Bitmap target = null;
            if (source != null && !source.isRecycled()) {
                target = source.copy(source.getConfig(), true);
                final int width = target.getWidth();
                final int height = target.getHeight();
                // The buffer holds one int per pixel, so a 500x500 cover needs 250,000 ints, or
                // 1,000,000 bytes.
                int[] pixels = new int[width * height];
                target.getPixels(pixels, 0, width, 0, 0, width, height);
                // Blurs the array in place. The fixed argument 100 goes along with the dimensions.
                ImageBlur.blurIntArray(pixels, width, height, 100);
                target.setPixels(pixels, 0, width, 0, 0, width, height);
            }
            return target;
        }
    }
}
