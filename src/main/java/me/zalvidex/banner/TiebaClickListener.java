/*
 * Click handler for one tieba row on the home screen. It serialises the tieba to JSON with
 * JsonUtil and passes it under the "TIEBA" extra when starting TiebaDetailActivity.
 */
package me.zalvidex.banner;

import android.content.Intent;
import android.view.View;

import me.zalvidex.api.JsonUtil;
import me.zalvidex.info.Tieba;
import me.zalvidex.tieba.TiebaDetailActivity;

class TiebaClickListener implements View.OnClickListener {
	final HomeAdapter owner;

	private final Tieba tieba;

	TiebaClickListener(HomeAdapter owner, Tieba tieba) {
		this.owner = owner;
		this.tieba = tieba;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, TiebaDetailActivity.class);
		intent.putExtra("TIEBA", JsonUtil.toJson(tieba));
		owner.activity.startActivity(intent);
	}
}
