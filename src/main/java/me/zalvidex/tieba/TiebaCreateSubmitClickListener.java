/*
 * Validates the post text and starts a TiebaCreateTask to publish it. The text is read from
 * contentEdit and trimmed. Empty text, or text over 300 characters, shows a toast and stops. While
 * activity.submitting is set, a busy toast is shown instead of a second task.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.info.Tieba;

/**
 * submit 提交帖子按钮listener
 *
 */
class TiebaCreateSubmitClickListener implements OnClickListener {

	final TiebaCreateActivity activity;

    TiebaCreateSubmitClickListener(TiebaCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	// content holds the trimmed post text here; that trimmed text is what gets
    	// checked and submitted.
    	Tieba tieba = new Tieba();
    	activity.content = activity.contentEdit.getText().toString();
        // message is nothing
    	activity.content = activity.content.trim();
        if (org.apache.commons.lang3.StringUtils.isEmpty(activity.content) ) {
            Toast.makeText(activity, R.string.tieba_create_detail_isnull,
                Toast.LENGTH_SHORT).show();
            return;
        }

        // message is too long
        if (activity.content.length() > 300) {
            // The limit is counted on the trimmed text, so 300 characters with surrounding spaces
            // still pass. The number 300 fills the placeholder in the limit message.
            Toast.makeText(activity,
                activity.getString(R.string.tieba_create_detail_limit,
                		300),
                Toast.LENGTH_SHORT).show();
            return;
        }
        
        tieba.text = activity.content;

        // submit task
        if (!activity.submitting) {
        	new TiebaCreateTask(activity).execute(tieba);
        } else {
            Toast.makeText(activity, activity.getString(R.string.tieba_create_submiting),
                Toast.LENGTH_SHORT).show();
        }
    }
}
