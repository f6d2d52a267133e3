package me.zalvidex.footprint;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.zalvidex.cpt.EmojiTextView;

/**
 * Cached row views: the avatar and picture, the body text, the counts and actions, date and time.
 */
class FootprintItemHolder{
	final FootprintFeedAdapter owner;
	
	FootprintItemHolder(FootprintFeedAdapter owner){
		this.owner = owner;
	}
	
	ImageView avatarImage;
	ImageView picImage;
	ImageView dateTypeImage;
	LinearLayout dateRow;
	EmojiTextView contentText;
	TextView locateText;
	TextView shareText;
	TextView laudText;
	TextView commentText;
	TextView dateText;
	TextView timeText;
	TextView browseText;
}
