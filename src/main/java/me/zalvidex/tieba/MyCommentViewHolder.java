/*
 * Plain field holder with no behavior; every field stays null until the code that inflates the row
 * sets it.
 */
package me.zalvidex.tieba;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the row's child views so they are looked up once, when the row is inflated.
 */
class MyCommentViewHolder {
	TextView name;
	ImageView avatar;
	
	TextView time;
	
	TiebaTextView text;
	TextView news;
	TextView likes;
}
