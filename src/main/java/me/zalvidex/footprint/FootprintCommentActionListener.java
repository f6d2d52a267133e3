/*
 * Handles a dialog choice for a comment. Choice 0 builds a FootprintComment naming the selected
 * comment and its footprint and starts an async delete; any other choice only closes the dialog.
 */
package me.zalvidex.footprint;

import android.content.DialogInterface;

import me.zalvidex.info.FootprintComment;

class FootprintCommentActionListener implements DialogInterface.OnClickListener {

    final FootprintCommentActivity activity;


    FootprintCommentActionListener(FootprintCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, whatever the choice.
        dialog.dismiss();
        switch (which) {
            case 0:
                FootprintComment comment = new FootprintComment();
                // activity.commentId holds the comment last tapped in the list, as set by the row
                // click handler.
                comment.cmid = activity.commentId;
                comment.fpid = activity.footprint.fpid;
                // Sends the count after removal, e.g. 5 becomes 4; activity.commentCount is not
                // changed here.
                comment.status_like = activity.commentCount - 1;
                FootprintCommentDeleteTask task = new FootprintCommentDeleteTask(activity);
                task.execute(new FootprintComment[]{comment});
                break;
            default:
                break;
        }
    }
}
