/*
 * Closes the MenuDialog it was built for when the dialog's cancel row is tapped.
 */
package com.zaldaro.view;

import android.view.View;

final class MenuCancelClickListener implements View.OnClickListener {

    final MenuDialog menu;

    MenuCancelClickListener(final MenuDialog menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(final View v) {
        menu.dismiss();
    }
}
