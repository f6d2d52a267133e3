/*
 * Opens UserProfileActivity for the message's uid, passed as the "uid" extra. It casts
 * adapter.context to Activity, so the message adapter must be built with an Activity.
 */
package me.zalvidex.footprint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.zalvidex.info.FootprintMessage;
import me.zalvidex.user.UserProfileActivity;

class MessageAvatarClickListener implements View.OnClickListener {
	private final FootprintMessage message;
	final FootprintMessageAdapter adapter;
	
	MessageAvatarClickListener(FootprintMessageAdapter adapter,FootprintMessage message){
		this.adapter=adapter;
		this.message=message;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(adapter.context,UserProfileActivity.class);
		intent.putExtra("uid", message.uid);
		((Activity)(adapter.context)).startActivity(intent);
	}
}
