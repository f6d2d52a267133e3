/*
 * Holds the views of one footprint row so the adapter can rebind them without looking them up
 * again. LikeFootprintTask also receives it so it can refresh that row's like count after a
 * request finishes.
 */
package me.zalvidex.footprint;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.zalvidex.cpt.EmojiTextView;

class FootprintViewHolder {

	final FootprintAdapter adapter;
	
	EmojiTextView content;
	
	TextView commentCount;
	
	TextView time;
	
	TextView date;
	
	TextView likeCount;
	
	TextView browseCount;
	
	ImageView dateIcon;
	
	ImageView photo;
	
	ImageView thumbnail;
	
	LinearLayout container;

	FootprintViewHolder(FootprintAdapter adapter) {
		this.adapter = adapter;
	}
	
}
