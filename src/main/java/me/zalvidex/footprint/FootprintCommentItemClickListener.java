/*
 * Row click handler for the comment list. It reads the tapped FootprintComment from the list's
 * adapter and records its id on the activity. It then opens one menu when the comment's uid
 * matches the current user and another menu otherwise.
 */
package me.zalvidex.footprint;

import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.FootprintComment;

class FootprintCommentItemClickListener implements AdapterView.OnItemClickListener {

    final FootprintCommentActivity activity;

    private final XListView listView;

    FootprintCommentItemClickListener(FootprintCommentActivity activity, XListView listView){
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FootprintComment comment = (FootprintComment) this.listView.getAdapter().getItem(position);
        long cmid = comment.cmid;
        long uid = comment.uid;
        // commentId is set before either menu opens because the delete, laud and reply paths read
        // it afterwards.
        activity.commentId = cmid;
        if (uid == activity.app.getCurrentUser().uid) {
            activity.showOwnCommentMenu(activity, cmid);
        } else {
            activity.showCommentMenu(activity, comment);
        }
    }
}
