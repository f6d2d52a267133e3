/*
 * Long-press handler for a picked picture on the add-more screen. It reads the picture's index
 * from the view's FootprintPicTag and builds a generic BaseDialog with a title and a one-row list
 * holding the delete label. It then wires a FootprintPicDeleteListener with that index and the
 * dialog before showing it.
 */
package me.zalvidex.footprint;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.zalvidex.R;
import me.zalvidex.chat.StringListAdapter;
import me.zalvidex.cpt.BaseDialog;

class FootprintPicLongClickListener implements View.OnLongClickListener {

    final FootprintAddMoreActivity activity;

    FootprintPicLongClickListener(FootprintAddMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // The view's tag has to be a FootprintPicTag, or this cast throws ClassCastException.
        int position = ((FootprintPicTag)view.getTag()).position;
        Dialog mDialog = new BaseDialog(activity);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(R.layout.common_dialog_generic);
        LinearLayout layoutContainer = (LinearLayout)mDialog.findViewById(R.id.dialog_layout_content);
        ((TextView)mDialog.findViewById(R.id.dialog_tv_title)).setText(activity.getResources().getString(R.string.msg_action_title));
        // The generic layout's content area is emptied before the list layout is added to it.
        layoutContainer.removeAllViews();
        layoutContainer.addView(LayoutInflater.from(activity).inflate(R.layout.include_dialog_simplelist, null));
        ListView listView = (ListView) layoutContainer.findViewById(R.id.list_view);
        // There is a single entry, so row 0 in the delete listener is this delete action.
        String[] arrayValues = new String[] {activity.getResources().getString(R.string.user_photo_act_del)};
        List<String> list = activity.toItemList(arrayValues);
        listView.setAdapter(new StringListAdapter(activity, list));
        // The listener keeps the dialog so it can dismiss it after acting.
        FootprintPicDeleteListener listener = new FootprintPicDeleteListener(this, position, mDialog);
        listView.setOnItemClickListener(listener);
        mDialog.show();
        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
