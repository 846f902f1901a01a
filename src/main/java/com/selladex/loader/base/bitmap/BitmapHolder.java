/*
 * Stores the bitmap delivered to this ImageTarget so that getBitmap can return it later.
 */
package com.selladex.loader.base.bitmap;

import android.graphics.Bitmap;

public final class BitmapHolder extends ImageTarget {
	private Bitmap bitmap;

	public final Bitmap getBitmap() {
		return this.bitmap;
	}

	@Override
	public final void setBitmap(Bitmap b) {
		bitmap = b;
	}
}
