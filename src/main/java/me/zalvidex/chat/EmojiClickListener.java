/*
 * Click handler for one emoji cell: it takes the name at its fixed position in the adapter's names
 * array and inserts it.
 */
package me.zalvidex.chat;

import android.view.View;

class EmojiClickListener implements View.OnClickListener {
    final EmojiGridAdapter adapter;
    private final int position;

    EmojiClickListener(final EmojiGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.insertEmoji(adapter.names[position]);
    }
}
