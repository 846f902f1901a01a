package com.selladex.loader.base.bitmap;

import android.graphics.Bitmap;

/**
 * Something that a loaded bitmap is handed to.
 */
public abstract class ImageTarget {

	public abstract void setBitmap(Bitmap bitmap);
}
