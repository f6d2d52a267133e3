/*
 * Shows the footprint screen's drop-down popup anchored to the clicked view and keeps the window
 * in the activity's popupWindow field.
 */
package me.zalvidex.footprint;

import android.view.View;

import me.zalvidex.utils.PopupHelper;

class FootprintPopupClickListener implements View.OnClickListener {
    final FootprintActivity activity;

    FootprintPopupClickListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupWindow = PopupHelper.showDropDownPopup(v, this.activity.getPopupView(this.activity));
    }
}
