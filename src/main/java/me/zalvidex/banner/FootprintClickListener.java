/*
 * Click handler for one footprint thumbnail on the home screen. It starts FootprintImageActivity
 * from the adapter's activity and passes that footprint's fpid under the "fpid" extra, so the
 * screen opened matches the tapped image.
 */
package me.zalvidex.banner;

import android.content.Intent;
import android.view.View;

import me.zalvidex.footprint.FootprintImageActivity;
import me.zalvidex.info.Footprint;

class FootprintClickListener implements View.OnClickListener {
	final HomeAdapter owner;

	private final Footprint footprint;

	FootprintClickListener(HomeAdapter owner, Footprint foot) {
		this.owner = owner;
		this.footprint = foot;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, FootprintImageActivity.class);
		intent.putExtra("fpid", footprint.fpid);
		owner.activity.startActivity(intent);
	}
}
