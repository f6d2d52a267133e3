/*
 * Watches the post editor. After every change it refreshes the length counter under the field and
 * then hands the edited text to EmotionUtils.applyEmotions.
 */
package me.zalvidex.tieba;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import me.zalvidex.R;
import me.zalvidex.cpt.EmotionUtils;

class TiebaCreateTextWatcher implements TextWatcher {
	final TiebaCreateActivity activity;
    CharSequence previousText;

    TiebaCreateTextWatcher(TiebaCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Keeps a reference to s, not a copy of its characters.
        this.previousText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counter text is "length/300"; red above 300, grey 0xff999999 otherwise.
        String text = new StringBuilder(String.valueOf(
                activity.contentEdit.getText().length()))
                .append("/")
                .append(300).toString();

        // show max length text
        activity.textLenView.setText(activity
                .getString(R.string.text_maxlength, text));
        // The colour follows s while the count text reads contentEdit; when this watcher is
        // attached to contentEdit, both are the same text. For example, 301 characters show
        // 301/300 in red, and exactly 300 stays grey.
        if (s.length() > 300) {
            activity.textLenView.setTextColor(Color.RED);
        } else {
            activity.textLenView.setTextColor(0xff999999);
        }

        // Any edit applyEmotions makes to s calls this watcher again.
        EmotionUtils.applyEmotions(activity, s);
    }
}
