/*
 * Pages the emoji picker into three grids that all write into the same EditText. Each page is a
 * GridView inflated on demand with an EmojiGridAdapter over one pair of image and name arrays from
 * Emojis. The grid is added to the ViewPager and returned as the page's key, and destroyItem later
 * removes that same view.
 */
package me.zalvidex.chat;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import me.zalvidex.R;
import me.zalvidex.cpt.Emojis;

public class EmojiPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private EditText editText;

    public EmojiPagerAdapter(Context context, EditText editText) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.editText = editText;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager page = ((ViewPager) container);
        GridView layout = null;
        // Because getCount returns 3, the pager asks only for positions 0 to 2; the position
        // selects which Emojis array pair fills the grid.
        switch (position) {
            case 0:
                layout = (GridView) inflater.inflate(R.layout.chat_emoji_grid, null);
                layout.setAdapter(new EmojiGridAdapter(context, editText, R.layout.chat_emoji_item, Emojis.firstPageImages, Emojis.firstPageNames));
                break;
            case 1:
                layout = (GridView) inflater.inflate(R.layout.chat_emoji_grid, null);
                layout.setAdapter(new EmojiGridAdapter(context, editText, R.layout.chat_emoji_item, Emojis.secondPageImages, Emojis.secondPageNames));
                break;
            case 2:
                layout = (GridView) inflater.inflate(R.layout.chat_emoji_grid, null);
                layout.setAdapter(new EmojiGridAdapter(context, editText, R.layout.chat_emoji_item, Emojis.thirdPageImages, Emojis.thirdPageNames));
                break;
        }
        page.addView(layout);
        // The page's view is itself the key, which is why isViewFromObject compares by identity.
        return layout;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // object is the GridView that instantiateItem returned, so removing it drops that page
        // from the pager.
        view.removeView((View) object);
    }
}
