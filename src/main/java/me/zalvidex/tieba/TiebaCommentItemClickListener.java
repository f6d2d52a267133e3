/*
 * Reuses the generic dialog layout as a comment menu. The title area is hidden, the content area
 * is emptied and filled with an inflated simple list, and taps on that list go to
 * CommentMenuItemClickListener. A new dialog and a new listener are built on every tap, so no menu
 * state carries over from one tap to the next.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.chat.StringListAdapter;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.cpt.xlist.OnItemClickCallback;
import me.zalvidex.info.TiebaComment;

/**
 * A tap on a comment opens a menu with no title, offering the like, comment and report
 * labels for that comment.
 */
class TiebaCommentItemClickListener implements OnItemClickCallback {

    final TiebaDetailActivity activity;

    TiebaCommentItemClickListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ViewGroup parent, View v, int position, Object model) {
        // A null model shows no menu.
        if (model != null) {
            // The cast relies on the list's models being TiebaComment objects.
            final TiebaComment comment = (TiebaComment) model;
            // 弹出评论操作菜单对话框
            final Dialog dialog = new BaseDialog(activity);
            // A touch outside the dialog cancels it without choosing an entry.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.common_dialog_generic);
            LinearLayout contentView = (LinearLayout) dialog.findViewById(R.id.dialog_layout_content);
            View titleLayout = dialog.findViewById(R.id.dialog_layout_title);
            titleLayout.setVisibility(View.GONE); // 隐藏标题
            // Removes whatever the generic layout put in the content area before the list is
            // added.
            contentView.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated with no parent, so the layout params of the XML root are not applied.
            View simplelistView = inflater.inflate(R.layout.include_dialog_simplelist, null);
            contentView.addView(simplelistView);

            // Looked up after addView, because the list sits inside the layout that was just
            // inserted.
            ListView listView = (ListView) contentView.findViewById(R.id.list_view);

            final List<String> items = new ArrayList<>();
            items.add(activity.likeLabel);
            items.add(activity.commentLabel);
            // This order only sets how the entries are displayed. CommentMenuItemClickListener
            // dispatches on label text.
            items.add(activity.reportLabel);
            StringListAdapter adapter = new StringListAdapter(activity, items);
            listView.setAdapter(adapter);
            // The pressed row view is passed on so LikeCommentTask can update that row's like
            // count in place.
            listView.setOnItemClickListener(new CommentMenuItemClickListener(this, items, comment, v, dialog));

            dialog.show();
        }
    }
}
