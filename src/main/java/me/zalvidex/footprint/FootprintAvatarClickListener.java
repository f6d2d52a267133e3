/*
 * Opens UserProfileActivity for the footprint's uid, passed as the "uid" extra. adapter.context
 * must be an Activity, or the cast in onClick throws ClassCastException.
 */
package me.zalvidex.footprint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.zalvidex.info.Footprint;
import me.zalvidex.user.UserProfileActivity;

class FootprintAvatarClickListener implements View.OnClickListener {
	private final Footprint footprint;
	final FootprintAdapter adapter;
	
	FootprintAvatarClickListener(FootprintAdapter adapter,Footprint footprint){
		this.adapter=adapter;
		this.footprint=footprint;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(adapter.context,UserProfileActivity.class);
		intent.putExtra("uid", footprint.uid);
		((Activity)(adapter.context)).startActivity(intent);
		
	}

}
