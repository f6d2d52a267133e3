package me.zalvidex.footprint;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.zalvidex.cpt.EmojiTextView;

/**
 * Cached row views: up to three thumbnails, the body text, action labels, name and timestamps.
 */
class FootprintItemHolder{
	final FootprintFeedAdapter owner;
	
	FootprintItemHolder(FootprintFeedAdapter owner){
		this.owner = owner;
	}
	
	ImageView leftImage;
	ImageView rightImage;
	ImageView thirdImage;
	LinearLayout imageRow;
	EmojiTextView contentText;
	TextView commentText;
	TextView laudText;
	TextView reportText;
	TextView deleteText;
	TextView nameText;
	TextView timeText;
	TextView dateText;
}
