/*
 * Computes bitmap scaling: a texture size cap read from GL once at class load, integer sample
 * sizes for decoding under fit-inside or crop rules, a target size resolved from a view, and an
 * aspect-preserving float scale. All methods are static and share only the cached cap.
 */
package com.selladex.loader.util;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class BitmapSizes {
	private static ImageSize maxBitmapSize;

	static {
		// The size used is never below 2048
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		int maxSize = Math.max(maxTextureSize[0], 2048);
		maxBitmapSize = new ImageSize(maxSize, maxSize);
	}

	public static int computeTextureSampleSize(ImageSize srcSize) {
		int width = srcSize.getWidth();
		int height = srcSize.getHeight();
		int maxWidth = maxBitmapSize.getWidth();
		int maxHeight = maxBitmapSize.getHeight();
		// Ceiling division: with a 2048 cap, 5000x3000 gives ceil(2.44)=3 and ceil(1.46)=2, so the
		// result is 3.
		int widthScale = (int) Math.ceil((float) width / maxWidth);
		int heightScale = (int) Math.ceil((float) height / maxHeight);
		return Math.max(widthScale, heightScale);
	}

	public static int computeSampleSize(ImageSize srcImageSize,
			ImageSize targetImageSize, ViewScaleType scaleType,
			boolean powerOf2Scale) {
		int srcWidth = srcImageSize.getWidth();
		int srcHeight = srcImageSize.getHeight();
		int targetWidth = targetImageSize.getWidth();
		int targetHeight = targetImageSize.getHeight();
		int widthScale = srcWidth / targetWidth;
		int heightScale = srcHeight / targetHeight;

		int scale = 1;

		switch (scaleType) {
		case FIT_INSIDE:
			if (powerOf2Scale) {
				// Halves until both halves fall below the target: 1000x800 into 300x300 halves
				// once to 500x400, then 250 and 200 are both under 300, giving 2.
				while (true) {
					if (srcWidth / 2 < targetWidth) {
						if (srcHeight / 2 < targetHeight) {
							break;
						}
					}
					srcWidth /= 2;
					srcHeight /= 2;
					scale *= 2;
				}
			} else {
				scale = Math.max(widthScale, heightScale);
			}
			break;
		case CROP:
			if (powerOf2Scale) {
				while (true) {
					// Crop stops as soon as either half drops below the target, so neither side
					// ends smaller than it.
					if (srcWidth / 2 < targetWidth) {
						break;
					}
					if ((srcHeight / 2) < targetHeight) {
						break;
					}
					srcWidth /= 2;
					srcHeight /= 2;
					scale *= 2;
				}
			} else {
				scale = Math.min(widthScale, heightScale);
			}

			break;
		}

		// Integer ratios are 0 for a source smaller than the target, so the result is raised to 1.
		if (scale < 1) {
			scale = 1;
		}

		return scale;
	}

	public static ImageSize resolveTargetSize(ImageAware imageAware,
			ImageSize imageSize) {
		int width = imageAware.getWidth();
		if (width <= 0)
			width = imageSize.getWidth();

		int height = imageAware.getHeight();
		if (height <= 0) {
			height = imageSize.getHeight();
		}
		return new ImageSize(width, height);
	}

	public static float computeScale(ImageSize srcImageSize,
			ImageSize targetImageSize, ViewScaleType scaleType,
			boolean powerOf2Scale) {
		int srcWidth = srcImageSize.getWidth();
		int srcHeight = srcImageSize.getHeight();
		int targetWidth = targetImageSize.getWidth();
		int targetHeight = targetImageSize.getHeight();

		float widthScale = srcWidth / (float) targetWidth;
		float heightScale = srcHeight / (float) targetHeight;

		// Fit-inside is bound by the larger ratio and crop by the smaller; the other target side
		// is recomputed from the source aspect, so 1000x500 into 200x200 fit-inside becomes
		// 200x100.
		if (((scaleType == ViewScaleType.FIT_INSIDE) && (widthScale >= heightScale))
				|| ((scaleType == ViewScaleType.CROP) && (widthScale < heightScale)))
			targetHeight = (int) (srcHeight / widthScale);
		else {
			targetWidth = (int) (srcWidth / heightScale);
		}

		float scale = 1.0F;

		// Without power-of-2 the scale only shrinks (0.2 in the example above); with it, any
		// change on both sides, enlargement included, gives targetWidth/srcWidth.
		if ((!powerOf2Scale)
				&& (((targetWidth < srcWidth) && (targetHeight < srcHeight)))) {
			scale = (float) targetWidth / srcWidth;
		} else if ((powerOf2Scale)
				&& (((targetWidth != srcWidth) && (targetHeight != srcHeight)))) {
			scale = (float) targetWidth / srcWidth;
		}
		return scale;
	}
}
