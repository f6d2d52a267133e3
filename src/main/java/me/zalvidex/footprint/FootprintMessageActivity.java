/*
 * Lists footprint messages in an XListView with pull refresh turned off and 100 items per page.
 * onCreate clears the app's footprint notice count, wires the title bar and list, then starts
 * FootprintMessageListLoader at page 0. The back key and the title back button each hand off to
 * separate clearing classes instead of finishing the activity directly.
 */
package me.zalvidex.footprint;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.BaseImageActivity;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListView;

@Deprecated
public class FootprintMessageActivity extends BaseImageActivity{

	private boolean stateSaved;
	
    protected ZzlApp app = null;
    XListView listView = null;
    protected ImageLoader messageImageLoader = ImageLoader.getInstance();
	/**
	 * 100 per page, shared with the loader started in onCreate.
	 */
	protected PageController pageParams = new PageController(0, 100);
	
	private void initTitleBar(){
        View backButton = this.findViewById(R.id.btn_back);
        backButton.setOnClickListener(new FootprintMessageClearListener(this));
        TextView titleText = (TextView) this.findViewById(R.id.title_name);
        titleText.setText(R.string.fp_message_title);
	}
	
	private void initListView(){
		listView = (XListView) findViewById(R.id.list_view);
		listView.addEmptyView(this);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new FootprintMessageLoadListener(this));			
        listView.setOnItemClickListener(new FootprintMessageItemClickListener(this));
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		this.setContentView(R.layout.footprint_message_list);
		app = (ZzlApp) this.getApplication();
		// Clears the footprint notice count. FootprintMgrActivity.onResume switches to its fourth
		// tab only while this count is above 0.
		app.setFootprintNotifyCount(0);
		initTitleBar();
		initListView();
		// The loader gets the list to fill and the same pageParams the load listener can use.
		new FootprintMessageListLoader(this, 0, listView, pageParams).execute();
	}
	
	@Override
	protected void onDestroy(){
		// Stops the shared ImageLoader singleton only when no state save happened since the last
		// resume.
		if (!stateSaved){
	        messageImageLoader.stop();
		}
		super.onDestroy();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean used = true;
        switch (keyCode){
        	case KeyEvent.KEYCODE_BACK:
        		// Back is always consumed here; the default handling is skipped, so the activity
        		// does not finish in this method.
        		new FootprintMessageClearTask(this).execute();
        		break;
        	default:
        		used = super.onKeyDown(keyCode, event);
        }
        return used;
    }	
	
    @Override
    protected void onResume(){
    	super.onResume();
    	stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
    	super.onSaveInstanceState(outState);
    	// Sets the flag that onDestroy checks; onResume clears it.
    	stateSaved = true;
    }

	@Override
	protected void onStart(){
		super.onStart();
	}
}
