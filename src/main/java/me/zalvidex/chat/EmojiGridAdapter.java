/*
 * Shows a grid of emoji image buttons and inserts the matching emoji name into an EditText when
 * one is tapped. images and names are parallel arrays: getView sets the button at a position from
 * images and gives it an EmojiClickListener that reads names at that same position.
 */
package me.zalvidex.chat;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import me.zalvidex.R;

public class EmojiGridAdapter extends ArrayAdapter<Integer> {
    private LayoutInflater inflater = null;
    private EditText editText;
    private int layoutRes;
    private Integer[] images;
    String[] names;

    public EmojiGridAdapter(final Context context, EditText editText, int res,
                            Integer[] images, String[] names) {
        super(context, res, images);
        this.editText = editText;
        this.layoutRes = res;
        this.images = images;

        this.names = names;
        inflater = LayoutInflater.from(context);
    }

    final void insertEmoji(String emoji) {
        Editable editable = editText.getText();
        // The text is capped at 150 characters: with 148 already typed, a 3-character name gives
        // 151, so only a toast is shown and nothing is inserted.
        if (editable.toString().length() + emoji.length() > 150) {
            Toast.makeText(this.getContext(), R.string.chat_msg_maxlength, Toast.LENGTH_SHORT).show();
        } else {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            // The selection start can lie after its end, so min and max order the range; with no
            // selection both equal the cursor and the name is inserted there.
            editable.replace(Math.min(start, end), Math.max(start, end), emoji, 0, emoji.length());
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(layoutRes, null);
        }
        ImageButton imgBtn = (ImageButton) view.findViewById(R.id.itemImg);
        imgBtn.setImageResource(images[position]);
        // A fresh listener is set on every bind, so a recycled cell acts for its new position.
        imgBtn.setOnClickListener(new EmojiClickListener(this, position));
        return view;
    }
}
