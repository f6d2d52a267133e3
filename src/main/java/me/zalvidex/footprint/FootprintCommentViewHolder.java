/*
 * Holds one comment row's child views so the adapter can rebind a recycled row without repeating
 * findViewById calls.
 */
package me.zalvidex.footprint;

import android.widget.ImageView;
import android.widget.TextView;

import me.zalvidex.cpt.EmojiTextView;

class FootprintCommentViewHolder {
    final FootprintCommentAdapter adapter;
    ImageView photoView;
    TextView nameView;
    EmojiTextView commentView;
    TextView laudView;
    TextView timeView;

    FootprintCommentViewHolder(FootprintCommentAdapter adapter) {
        this.adapter = adapter;
    }
}
