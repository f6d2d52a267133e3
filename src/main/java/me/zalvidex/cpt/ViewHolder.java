/*
 * Holds the child views of one online-user row so that getView can rebind it without looking them
 * up again.
 */
package me.zalvidex.cpt;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表Item视图容器
 */
class ViewHolder {

    final OlUserAdapter adapter;

    ViewHolder(OlUserAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView header;

    TextView name;

    ImageView gender;

    TextView sign;

    TextView distance;
}
