/*
 * Click handler that opens FootprintCreateActivity for a result with request code 1, so
 * FootprintActivity's onActivityResult runs when that screen finishes.
 */
package me.zalvidex.footprint;

import android.content.Intent;
import android.view.View;

class FootprintCreateClickListener implements View.OnClickListener {

    final FootprintActivity activity;


    FootprintCreateClickListener(FootprintActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, FootprintCreateActivity.class);
        this.activity.startActivityForResult(intent, 1);
    }
}
