package me.zalvidex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.user.UserProfileActivity;

/**
 * Opens the profile of the tapped online user; the item id is the uid.
 */
class OlUserItemClickListener implements AdapterView.OnItemClickListener {

    final ChatOlUsersActivity activity;

    OlUserItemClickListener(ChatOlUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int idx, long uid) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }
}
