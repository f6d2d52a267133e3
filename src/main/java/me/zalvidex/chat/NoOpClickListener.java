/*
 * Click listener whose onClick does nothing. It holds the adapter but does not use it.
 */
package me.zalvidex.chat;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;

    NoOpClickListener(ChatMessageAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }

}
