/*
 * Handles a tap on a footprint thumbnail. If the current user's uid matches the footprint's, the
 * adapter's action dialog opens with its fpid, pid and row position. Otherwise
 * FootprintImageActivity opens with the fpid. adapter.context must be an Activity.
 */
package me.zalvidex.footprint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.zalvidex.info.Footprint;

class FootprintPicClickListener implements View.OnClickListener {
	private final Footprint footprint;
	private final int position;
	final FootprintAdapter adapter;
	
	FootprintPicClickListener(FootprintAdapter adapter,Footprint footprint,int position){
		this.adapter=adapter;
		this.footprint=footprint;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		if(footprint.uid==adapter.app.getCurrentUser().uid){
			adapter.showActionDialog(adapter.context, footprint.fpid,footprint.pid, position);
		}
		else{
			Intent intent=new Intent(adapter.context,FootprintImageActivity.class);
			intent.putExtra("fpid", footprint.fpid);
			((Activity)(adapter.context)).startActivity(intent);
		}
	}
}
