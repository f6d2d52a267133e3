/*
 * Opens FootprintCommentActivity for one footprint, passing it as a JSON string in the "footprint"
 * extra. The intent is built with the adapter's context but started with the context passed in. A
 * null footprint makes the click do nothing.
 */
package me.zalvidex.footprint;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.zalvidex.api.JsonUtil;
import me.zalvidex.info.Footprint;

class FootprintCommentClickListener implements View.OnClickListener {
	private final Footprint footprint;
	final FootprintAdapter adapter;

	private final Context context;

	FootprintCommentClickListener(FootprintAdapter adapter,
			Footprint footprint, Context context) {
		this.adapter = adapter;
		this.footprint = footprint;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (footprint != null) {
			Intent intent = new Intent(adapter.context,
					FootprintCommentActivity.class);
			intent.putExtra("footprint", JsonUtil.toJson(footprint));
			context.startActivity(intent);
		}
	}
}
