/*
 * Caches a playlist row's child views so getView skips findViewById on recycled rows.
 */
package com.zaldaro.view;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

    TextView description;

    ImageView icon;

    TextView title;

}
