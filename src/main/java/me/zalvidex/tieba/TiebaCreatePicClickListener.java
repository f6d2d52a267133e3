/*
 * On each tap on an attached picture, builds a title-less option dialog from the app's generic
 * dialog layout and hands the choice to PicOptionItemClickListener. The list of picture URLs and
 * the large-image URL are captured when the listener is created and passed on unchanged. Each
 * picture therefore gets its own listener instance.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.chat.StringListAdapter;
import me.zalvidex.cpt.BaseDialog;

/**
 * photo options Dialog listener
 *
 */
class TiebaCreatePicClickListener implements OnClickListener {
    /**
     * Opens a two-option dialog for one attached image: view it or remove it.
     */
    final TiebaCreateActivity activity;
    /**
     * Shared list of attached picture URLs, handed to the option listener; this class does not
     * read it.
     */
    private final List picUrls;
    /**
     * URL of the full-size image for this picture, forwarded to the option listener as is.
     */
    private final String largeImageUrl;

    TiebaCreatePicClickListener(TiebaCreateActivity activity, List picUrls, String largeImageUrl) {
        this .activity = activity;
        this .picUrls = picUrls;
        this .largeImageUrl = largeImageUrl;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on every click; touching outside it cancels it.
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        // The content view must be set before findViewById can find the layout's content and title
        // views.
        dialog.setContentView(R.layout.common_dialog_generic);

        // set content view
        LinearLayout linearLayout = (LinearLayout) dialog
                .findViewById(R.id.dialog_layout_content);

        // hide the title view
        dialog .findViewById(R.id.dialog_layout_title).setVisibility(View.GONE);

        // The generic content area is emptied before the simple list is inflated into it. With a
        // null root, the layout params of the inflated root are ignored.
        linearLayout.removeAllViews();
        linearLayout.addView(LayoutInflater.from(activity).inflate(
                R.layout.include_dialog_simplelist, null));

        // option list
        ListView optionList = (ListView) linearLayout
                .findViewById(R.id.list_view);
        // Option order is view, then remove. Items are matched by label text, so the two labels
        // must differ.
        List<String> options = new ArrayList<String>();
        options.add(activity .photoViewLabel);
        options.add(activity .photoRemoveLabel);

        // Shows the two labels as rows in the order they were added.
        final StringListAdapter adapter = new StringListAdapter(activity, options);
        optionList.setAdapter(adapter);
        // The dialog is passed along so that the item listener can dismiss it.
        optionList.setOnItemClickListener(new PicOptionItemClickListener(this, options, picUrls, largeImageUrl, dialog));
        // Showing comes last, so the list is filled and wired before it appears.
        dialog.show();
    }
}
