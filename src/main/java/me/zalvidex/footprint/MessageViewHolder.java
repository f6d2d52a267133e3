/*
 * Caches one message row's widgets in its view tag so getView can rebind a recycled row without
 * repeating findViewById lookups.
 */
package me.zalvidex.footprint;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	final FootprintMessageAdapter adapter;
	ImageView headerView;
	TextView nameView;
	ImageView genderView;
	TextView timeView;
	TextView textView;
	ImageView fpPicView;
	ImageView laudView;
	
	MessageViewHolder(FootprintMessageAdapter adapter){
		this.adapter=adapter;
	}
	
}
