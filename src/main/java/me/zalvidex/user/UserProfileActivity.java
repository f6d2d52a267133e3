/*
 * Shows another user's profile, identified by the uid extra of the launching intent, and loads it
 * from the server through LoadUserTask. When that user is not the viewer, an action bar with chat
 * and block buttons appears and the scroll view's bottom margin is set to 45 dp.
 */
package me.zalvidex.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import me.zalvidex.R;

/**
 * Show profile of user.
 */
public class UserProfileActivity extends BaseProfileActivity {
	long userId;
	
	private void initTitleBar() {
		View actionBar = findViewById(R.id.layout_actions);
		if (app.getCurrentUser().uid != userId) {
			ScrollView contentLayout = (ScrollView) findViewById(R.id.scrollview_container);
			RelativeLayout.LayoutParams params = 
					(android.widget.RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			// Left, top and right margins are reset to 0 along with the new bottom.
			params.setMargins(0, 0, 0, dpToPx(this, 45.0F));
			contentLayout.setLayoutParams(params);
			
			actionBar.setVisibility(View.VISIBLE);
			findViewById(R.id.act_chat).setOnClickListener(new OpenChatClickListener(this));
			findViewById(R.id.act_block).setOnClickListener(new BlockUserClickListener(this));
		} else {
			actionBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected long getProfileUid() {
		return userId;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
    	Bundle bundle = intent.getExtras();
		// userId must be assigned before super.onCreate and initTitleBar run, because both compare
		// it with the current user.
		long uid = bundle.getLong("uid");
		// getLong yields 0 when the uid key is absent.
		userId = uid;
		super.onCreate(savedInstanceState);
		initTitleBar();
		// load user profile from server
		new LoadUserTask(this).execute(new Long[]{getProfileUid()});
	}
}
