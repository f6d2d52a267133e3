/*
 * Each click starts a new LikeFootprintTask with the adapter, the row's footprint and its view
 * holder, so repeated clicks start separate tasks.
 */
package me.zalvidex.footprint;

import android.view.View;

import me.zalvidex.info.Footprint;

class FootprintLikeClickListener implements View.OnClickListener {
	private final Footprint footprint;
	private final FootprintViewHolder holder;
	final FootprintAdapter adapter;

	FootprintLikeClickListener(FootprintAdapter adapter, Footprint footprint,
			FootprintViewHolder holder) {
		this.adapter = adapter;
		this.footprint = footprint;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		new LikeFootprintTask(adapter, footprint, holder).execute();
	}

}
