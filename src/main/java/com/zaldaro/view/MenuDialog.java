/*
 * Bottom-anchored menu dialog that wraps a caller-supplied view in an inflated popup_menu layout.
 * The constructor inflates root, finds the container and wires the cancel row, and showView then
 * displays the dialog and applies the content view and window attributes. The other setters hide,
 * fill or recolour fixed children of root, found by index or id.
 */
package com.zaldaro.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldaro.util.DisplayUtil;
import com.dibmehr.musicplayerneon.R;

public final class MenuDialog extends AlertDialog {

	private final LinearLayout root;
	private final LinearLayout container;

	public MenuDialog(final Context context) {
		super(context);
		root = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.popup_menu, null);
		container = (LinearLayout) root.findViewById(R.id.menu_container);
		root.findViewById(R.id.menu_cancel).setOnClickListener(
                new MenuCancelClickListener(this));
		setCanceledOnTouchOutside(true);
	}

	public final void hideCancel() {
		root.findViewById(R.id.menu_cancel).setVisibility(View.GONE);
		// Child index 3 of root is hidden together with the cancel row, so this index has to match
		// the popup_menu layout order.
		root.getChildAt(3).setVisibility(View.GONE);
	}

	public final void setBackgroundDrawable(Drawable drawable){
        root.setBackground(drawable);
    }

	// When matchParent is set the dialog takes 60% of the screen height
	public final void showView(View view, boolean matchParent) {
		// show() runs before setContentView so the custom root replaces the content AlertDialog
		// installs on first show; removeAllViews keeps only the newest view when the dialog is
		// reused.
		show();
		container.removeAllViews();
		container.addView(view,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		setContentView(root);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();

		attributes.gravity = Gravity.BOTTOM;
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Example: a 1920 px tall screen gives (int)(1920 * 0.6f) = 1152 px; otherwise the window
        // wraps its content.
        attributes.height = matchParent?(int)(DisplayUtil.getScreenHeight(getContext()) * 0.6f):WindowManager.LayoutParams.WRAP_CONTENT;
		if (matchParent) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the container take whatever space root has left after its other
			// children.
			lp.weight = 1.0f;
			container.setLayoutParams(lp);
		}
		attributes.horizontalMargin = 0f;
		attributes.windowAnimations = R.style.popwin_anim_style;
		getWindow().setAttributes(attributes);
	}

	public final void setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			// An empty or null title hides children 0 and 1 of root instead of showing a blank
			// title.
			root.getChildAt(0).setVisibility(View.GONE);
			root.getChildAt(1).setVisibility(View.GONE);

		} else {
            ((TextView) root
                    .findViewById(R.id.menu_title)).setText(title);
			root.getChildAt(0).setVisibility(View.VISIBLE);
			root.getChildAt(1).setVisibility(View.VISIBLE);
        }
	}

	public final void setTextWhite () {
        ((TextView) root
                .findViewById(R.id.menu_title)).setTextColor(Color.WHITE);
        ((TextView) root
                .getChildAt(4)).setTextColor(Color.WHITE);
    }

	public final void setTitleDescription(String title) {
        ((TextView) root
                .findViewById(R.id.menu_title_des)).setText(title);
    }
}
