/*
 * Keeps a like row's views so that a recycled row can skip the findViewById lookups.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LikeViewHolder {
	ImageView header;
	TextView name;
	TextView time;
	View divider;
}
