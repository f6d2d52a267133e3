/*
 * Holds the child views of one feed row, filled once by TiebaListAdapter.bindView and stored as
 * the row's tag. laudPending is set by LaudTask while a like request for this row runs and cleared
 * when the task finishes.
 */
package me.zalvidex.tieba;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TiebaViewHolder {
	ImageView avatar;
	TextView nameView;
	TextView timeView;
	TextView propsView;
	TextView istopView;
	TextView categoryView;
	TiebaTextView contentView;
	LinearLayout picsLayout;
	TextView commentCountView;
	LinearLayout commentLayout;
	TextView laudCountView;
	ImageView laudImage;
	LinearLayout laudLayout;
	LinearLayout shareLayout;
	TextView newsView;
	ImageView moreButton;
	boolean laudPending;
	TextView pnameView;
}
