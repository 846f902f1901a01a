/*
 * Stand-in for the native blur library (libImageBlur), which no package registry serves.
 * It blurs in plain Java with a box blur run once across and once down, edges clamped.
 */
package net.qiujuer.imageblurring.jni;

public final class ImageBlur {

    /**
     * Blurs the ARGB pixels in place; each pixel becomes the mean of the pixels within radius.
     */
    public static void blurIntArray(int[] pixels, int width, int height, int radius) {
        int[] temp = new int[pixels.length];
        blurPass(pixels, temp, width, height, radius, 1, width);
        blurPass(temp, pixels, height, width, radius, width, 1);
    }

    /**
     * Blurs `lines` lines of `length` pixels; step moves along a line, stride to the next line.
     */
    private static void blurPass(int[] in, int[] out, int length, int lines, int radius, int step, int stride) {
        int r = Math.min(radius, length - 1);
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            long[] sum = new long[4];
            for (int i = -r; i <= r; i++) {
                add(sum, in[base + clamp(i, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = (int) (sum[0] / window) << 24 | (int) (sum[1] / window) << 16
                        | (int) (sum[2] / window) << 8 | (int) (sum[3] / window);
                add(sum, in[base + clamp(i - r, length) * step], -1);
                add(sum, in[base + clamp(i + r + 1, length) * step], 1);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : i >= length ? length - 1 : i;
    }

    private static void add(long[] sum, int pixel, int sign) {
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * (pixel >> 16 & 0xff);
        sum[2] += sign * (pixel >> 8 & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }
}
