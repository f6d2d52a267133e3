/*
 * Shares the shown tieba's text as plain text through a system chooser.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.view.View;

class TiebaShareClickListener implements View.OnClickListener {

    final TiebaDetailActivity activity;

    TiebaShareClickListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Shares the text of the shown tieba through the system chooser.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.tieba.text);
        // A null title gives the chooser its default heading, and the user picks the target app
        // each time.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
