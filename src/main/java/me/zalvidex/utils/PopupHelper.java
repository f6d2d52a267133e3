/*
 * Shows a view as a dropdown popup under an anchor and returns the popup so the caller can dismiss
 * it.
 */
package me.zalvidex.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupHelper {

    /**
     * Shows content below the anchor. The popup is focusable and has a background, so a touch
     * outside it or the back key dismisses it.
     */
    public static PopupWindow showDropDownPopup(View anchor, View content) {
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background adds nothing visible, but older platforms need a background
        // for outside touches and the back key to dismiss the popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
        return popup;
    }
}
