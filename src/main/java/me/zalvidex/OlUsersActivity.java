/*
 * Lists online users in an XListView with pull-to-refresh off and a list task started at creation
 * with a PageController of 0 and 20. Loading events go to OlUsersLoadListener and item clicks to
 * OlUserItemClickListener, both handed this activity. The stateSaved flag decides whether
 * onDestroy stops the image loader inherited from the base class.
 */
package me.zalvidex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListView;

public class OlUsersActivity extends BaseImageActivity {
    private boolean stateSaved;
    XListView listView = null;
    protected PageController pageParams = new PageController(0, 20);
    
    private void initTitle() {
        View backView = findViewById(R.id.btn_back); // 返回按钮
        backView.setOnClickListener(new OlUsersCloseClickListener(this));
        Intent intent = this.getIntent();
        TextView titleView = (TextView) findViewById(R.id.title_name); // 标题
        titleView.setText(R.string.oluser_title);
    }

    private void initData() {
    }

    private void initList() {
        listView = (XListView) findViewById(R.id.list_view);
        listView.addEmptyView(this);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new OlUsersLoadListener(this));
        listView.setOnItemClickListener(new OlUserItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oluser_list);
        initData();
        initTitle();
        initList();
        
        // The first fetch starts once the list is set up, because the task is handed that list
        // view and the paging object.
        new OlUsersListTask(this, 0, listView, pageParams).execute();
    }

    @Override
    protected void onDestroy() {
        // The shared image loader is stopped only on a real exit, not when onSaveInstanceState has
        // run since the last resume.
        if (!stateSaved) {
            imageLoader.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each resume, so only a save after the latest resume keeps the loader running.
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tells onDestroy to keep the shared image loader running, until the screen resumes.
        stateSaved = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
