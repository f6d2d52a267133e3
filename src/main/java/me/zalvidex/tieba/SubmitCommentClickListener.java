/*
 * Checks the comment text when submit is clicked and starts a SubmitCommentTask. The trimmed text
 * is stored in activity.content, where the task later reads it. Empty text or text longer than 300
 * characters is refused with a toast. A click while activity.submitting is set also gets a toast,
 * and no second task is started.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.info.Tieba;

/**
 * submit 提交评论按钮listener
 *
 */
class SubmitCommentClickListener implements OnClickListener {
    final TiebaCommentCreateActivity activity;
    SubmitCommentClickListener(TiebaCommentCreateActivity activity) {
        this .activity = activity;
    }

    @Override
    public void onClick(View view) {
        Tieba tieba = new Tieba();
        activity.content = activity.contentEdit.getText().toString();
        // message is nothing
        activity.content = activity.content.trim();
        if (org.apache.commons.lang3.StringUtils.isEmpty(activity.content) ) {
            Toast.makeText(activity, R.string.tieba_comment_add_isnull,
                Toast.LENGTH_SHORT).show();
            return;
        }

        // message is too long
        if (activity.content.length() > 300) {
            Toast.makeText(activity,
                activity.getString(R.string.tieba_comment_add_limit,
                    300),
                Toast.LENGTH_SHORT).show();
            return;
        }

        // The Tieba goes to execute, but SubmitCommentTask reads activity.content instead of its
        // params.
        tieba.text = activity.content;

        // submit task
        if (!activity.submitting) {
            new SubmitCommentTask(activity).execute(tieba);
        } else {
            Toast.makeText(activity, activity .getString(R.string.tieba_comment_add_submit),
                Toast.LENGTH_SHORT).show();
        }
    }
}
