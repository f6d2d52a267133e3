/*
 * After each edit of the comment text, shows the current length against a limit of 300, turns that
 * counter red once the limit is passed, and applies emotion rendering to the edited text through
 * EmotionUtils. The other two TextWatcher callbacks do nothing.
 */
package me.zalvidex.tieba;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import me.zalvidex.R;
import me.zalvidex.cpt.EmotionUtils;

/**
 * 计算评论编辑框输入长度Watcher
 *
 */
class CommentLengthWatcher implements TextWatcher {
    final TiebaCommentCreateActivity activity;
    CommentLengthWatcher(TiebaCommentCreateActivity activity) {
        this .activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter reads length slash limit, e.g. 12 characters give "12/300", and is then
        // formatted into the text_maxlength string.
        String text = new StringBuilder(String.valueOf(
                activity .contentEdit.getText().length()))
                .append("/")
                .append(300).toString();
        activity .lenText.setText(activity .getString(R.string.text_maxlength, text));

        // Only lengths above 300 are red; exactly 300 keeps the grey 0xff999999.
        if (s.length() > 300) {
            activity .lenText.setTextColor(Color.RED);
        } else {
            activity .lenText.setTextColor(0xff999999);
        }

        EmotionUtils.applyEmotions(activity, s);
    }
}
