/*
 * Handles taps on the female radio button. It shows the gender warning once, marks a gender as
 * chosen, swaps the two radio drawables and stores gender 1 on the pending user.
 */
package me.zalvidex.register;

import android.view.View;

import me.zalvidex.R;

class FemaleCheckedListener implements View.OnClickListener {
    final RegActivity activity;

    FemaleCheckedListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // genderDialogShown is shared with the male listener, so the warning appears only on the
        // first tap of either button.
        if (!activity.genderDialogShown) {
            activity.genderDialogShown = true;
            activity.showGenderDialog();
        }
        activity.genderChosen = true;
        activity.femaleRadio.setButtonDrawable(R.drawable.register_radio_light);
        activity.maleRadio.setButtonDrawable(R.drawable.register_radio_dark);
        activity.user.gender = 1;// female
    }
}
