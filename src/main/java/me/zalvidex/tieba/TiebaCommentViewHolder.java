/*
 * Plain fields for one comment row: header image, name, time, text, divider and report button; it
 * has no behavior.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached view lookups for one comment row, stored as the row view's tag.
 */
class TiebaCommentViewHolder {
	ImageView header;
	TextView name;
	TextView time;
	TiebaTextView text;
	View divider;
	View reportButton;
}
