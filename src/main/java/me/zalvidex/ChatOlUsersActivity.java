/*
 * Shows a paged list of a room's online users. onCreate reads the room id, sets a title with the
 * count passed in the intent, configures the list, and starts ChatOlUsersListTask at offset 0 with
 * the shared PageController. Further loads and item clicks are handled by listener classes that
 * are given this activity. The saved flag links onSaveInstanceState and onResume to decide whether
 * onDestroy stops the image loader.
 */
package me.zalvidex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.MessageFormat;

import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListView;

public class ChatOlUsersActivity extends BaseImageActivity {
	XListView listView = null;
	long roomId;
	private boolean saved;
	protected PageController pager = new PageController(0, 20);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void initTitleBar(){
		View back = this.findViewById(R.id.btn_back);
		back.setOnClickListener(new ChatOlUsersCloseClickListener(this));

		Intent intent = getIntent();
		TextView titleName = (TextView) findViewById(R.id.title_name);
		// MessageFormat puts the count into the hint string's {0} placeholder. The count defaults
		// to 1 when "olcount" is absent.
		titleName.setText(MessageFormat.format(getResources().getString(R.string.chat_onlines_hint), String.valueOf(intent.getIntExtra("olcount", 1))));
	}
	private void readRoomId() {
		roomId = this.getIntent().getLongExtra("rid", 0L);
		// finish() does not stop onCreate, so the title, the list and the task still run with
		// roomId 0.
		if(this.roomId == 0)
			finish();
	}
	private void initListView(){
		listView = (XListView) this.findViewById(R.id.list_view);
		listView.addEmptyView(this);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new ChatOlUsersPullListener(this));
		listView.setOnItemClickListener(new OlUserItemClickListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oluser_list);
		
		readRoomId();
		initTitleBar();
		initListView();
		new ChatOlUsersListTask(this, 0, this.listView, pager).execute();
	}
	/**
	 * The shared ImageLoader is stopped only when no instance state was saved since the last resume.
	 */
	@Override
	protected void onDestroy() {
		if (!saved)
			imageLoader.stop();
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume clears the flag, so only a save after the latest resume can keep the loader
		// running.
		saved = false;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saved = true;
	}
}
