/*
 * Holds the views of one comment row plus the pager of its nested reply list. bindView and
 * ReplyListViewListener share this holder, so both see the same paging state for the row.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.zalvidex.cpt.xlist.LinearLayoutListView;
import me.zalvidex.cpt.xlist.PageController;

class ReplyViewHolder {
	ImageView header;
	TextView name;
	TextView time;
	TiebaTextView text;
	TextView likesText;
	View divider;
	LinearLayoutListView replyList;
	PageController replyPage;
}
