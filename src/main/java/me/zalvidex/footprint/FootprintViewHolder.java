package me.zalvidex.footprint;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.zalvidex.cpt.EmojiTextView;

class FootprintViewHolder {

	final FootprintAdapter adapter;
	
	EmojiTextView content;
	
	TextView name;
	
	TextView address;
	
	TextView distance;
	
	TextView date;
	
	TextView likeCount;
	
	ImageView likeIcon;
	
	ImageView photo;
	
	ImageView thumbnail;
	
	LinearLayout container;

	FootprintViewHolder(FootprintAdapter adapter) {
		this.adapter = adapter;
	}
	
}
