/*
 * Handles a menu opened for one comment. Choice 0 switches the input into reply mode aimed at that
 * comment's author, and choice 1 sends a laud carrying the comment's like count plus one. Choice 2
 * reports the comment, and other choices only close the dialog.
 */
package me.zalvidex.footprint;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import me.zalvidex.info.FootprintComment;

class FootprintCommentOptionListener implements DialogInterface.OnClickListener {

    final FootprintCommentActivity activity;

    private final FootprintComment comment;

    FootprintCommentOptionListener(FootprintCommentActivity activity, FootprintComment comment){
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                // reply to the comment's author
                activity.commentInput.setHint("回复 @" + this.comment.name + ":");
                activity.commentInput.setFocusable(true);
                InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the keyboard.
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // replyMode makes the next submit attach commentId, and beCommentUid names the
                // user being answered; both are reset after a successful submit.
                activity.replyMode = true;
                activity.beCommentUid = this.comment.uid;
                break;
            case 1:
                FootprintComment c = new FootprintComment();
                // cmid comes from activity.commentId, set by the row click, not from this.comment.
                c.cmid = activity.commentId;
                // Sends the expected count, e.g. 3 likes becomes 4; the stored comment itself is
                // not changed.
                c.status_like = comment.status_like+1;
                FootprintCommentLaudTask task = new FootprintCommentLaudTask(activity);
                task.execute(new FootprintComment[]{c});
                break;
            case 2:
                // The activity is passed twice: once as the comment screen and once as the
                // Activity used for the client call and the toast.
                FootprintCommentReportTask reportTask = new FootprintCommentReportTask(activity, activity, activity.app, comment);
                reportTask.execute(new String[0]);
                break;
        }
    }
}
