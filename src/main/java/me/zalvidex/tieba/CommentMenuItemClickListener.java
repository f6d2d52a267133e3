/*
 * Handles a tap in a comment's popup menu. The tapped row's label is compared with the detail
 * activity's like, comment and report labels. A match starts a like task, opens the reply screen
 * or starts a report task, and the dialog is dismissed afterwards in every case.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.zalvidex.api.JsonUtil;
import me.zalvidex.info.TiebaComment;

class CommentMenuItemClickListener implements AdapterView.OnItemClickListener {

    final TiebaCommentItemClickListener owner;
    private final List items;
    private final TiebaComment comment;
    private final View view;
    private final Dialog dialog;

    CommentMenuItemClickListener(TiebaCommentItemClickListener owner, List items, TiebaComment comment, View view, Dialog dialog) {
        this.owner = owner;
        this.items = items;
        this.comment = comment;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // items must hold strings in the same order as the menu rows, because position indexes
        // straight into it. A label matching none of the three branches only closes the menu.
        String label = (String) items.get(position);
        if (label.equals(owner.activity.likeLabel)) {
            new LikeCommentTask(owner.activity, comment, view).execute();
        } else if (label.equals(owner.activity.commentLabel)) {
            Intent intent = new Intent(owner.activity, TiebaCommentCreateActivity.class);
            // The open post travels as JSON, and the tapped comment's tcid and uid travel under
            // PTCID and BEUID.
            intent.putExtra("TIEBA", JsonUtil.toJson(this.owner.activity.tieba));
            intent.putExtra("PTCID", comment.tcid);
            intent.putExtra("BEUID", comment.uid);
            // When the reply screen finishes, Android hands request code 3 back to the detail
            // activity's onActivityResult.
            owner.activity.startActivityForResult(intent, 3);
        } else if (label.equals(owner.activity.reportLabel)) {
            new ReportCommentTask(owner.activity, this.owner.activity.app, comment, owner.activity.tieba.pid).execute();
        }
        dialog.dismiss(); // 菜单执行完毕后，自动关闭该弹出菜单
    }
}
