/*
 * Click handler for sending a comment. It rejects empty text with a toast and fills a
 * FootprintComment with the reply target's uid, the text, the footprint id and the expected
 * comment count. In reply mode it also adds the replied-to comment's id, then it starts a
 * FootprintCommentSubmitTask.
 */
package me.zalvidex.footprint;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.info.FootprintComment;

class FootprintCommentSubmitListener implements View.OnClickListener {

    final FootprintCommentActivity activity;

    FootprintCommentSubmitListener(FootprintCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FootprintComment comment = new FootprintComment();
        String text = activity.commentInput.getText().toString();
        // TextUtils.isEmpty catches null and zero length; text made only of spaces still passes.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this.activity, R.string.fp_comment_text_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // After a successful submit the task resets beCommentUid to the footprint owner's uid.
        comment.beCommentUid = activity.beCommentUid;
        comment.text = text;
        comment.fpid = activity.footprint.fpid;
        // Sends the count after adding, e.g. 5 becomes 6; the task bumps commentCount only on
        // success.
        comment.status_like = activity.commentCount + 1;
        if (activity.replyMode) {
            // Outside reply mode, cmid keeps FootprintComment's default value.
            comment.cmid = activity.commentId;
        }
        FootprintCommentSubmitTask task = new FootprintCommentSubmitTask(activity);
        task.execute(new FootprintComment[]{comment});
    }
}
