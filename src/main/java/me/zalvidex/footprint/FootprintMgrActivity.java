/*
 * Hosts four slide tabs, each an XListView with its own PageController and load task: the user's
 * footprints, liked ones, my comments and messages to me, in that order. createTabs reads the four
 * view fields, so onCreate inflates them before setupTabs, then starts all four loads at once.
 * onResume jumps to the fourth tab while the app's footprint notice count is above 0, and
 * onDestroy stops the shared image loader only if no state save came after the last resume.
 */
package me.zalvidex.footprint;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.cpt.RadioOption;
import me.zalvidex.cpt.SlideTabActivity;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListView;

public class FootprintMgrActivity extends SlideTabActivity{

	private boolean stateSaved;

    protected ZzlApp app = null;
    private View firstTabView = null;
    private View secondTabView = null;
    private View thirdTabView = null;
    private View fourthTabView = null;
    private XListView firstList = null;
    private XListView secondList = null;
    private XListView thirdList = null;
    private XListView fourthList = null;
    private ImageView backButton;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One controller of 20 per page for each list; pageParams is the first list's, which
	 * bindViews reloads.
	 */
	protected PageController pageParams = new PageController(0, 20);
	protected PageController likedPageParams = new PageController(0, 20);
	protected PageController messagePageParams = new PageController(0, 20);
	protected PageController myCommentsPageParams = new PageController(0, 20);
	private boolean initialLoad = true;
	
	private void bindMineList(XListView listView){
		listView.addEmptyView(this);
		// The pull listener is given the list it drives.
		listView.setXListViewListener(new FootprintMgrPullListener(this, listView));		
	}

    private void bindLikedList(XListView listView){
		listView.addEmptyView(this);
		listView.setXListViewListener(new FootprintMgrLikedPullListener(this, listView));		
        listView.setOnItemClickListener(new FootprintMgrItemClickListener(this));
    }

    private void bindToMeList(XListView listView){
		listView.addEmptyView(this);
		listView.setXListViewListener(new FootprintMgrMessagePullListener(this, listView));		
        listView.setOnItemClickListener(new FootprintMgrMessageItemClickListener(this));
    }

    private void bindMyCommentsList(XListView listView){
		listView.addEmptyView(this);
		listView.setXListViewListener(new FootprintMgrMyCommentsPullListener(this, listView));		
        listView.setOnItemClickListener(new FootprintMgrMyCommentsItemClickListener(this));
    }
    
	/**
	 * Sets up the title bar only: a visible back button that uses a FinishClickListener, and the
	 * title text.
	 */
	private void bindListeners(){
        backButton = (ImageView) this.findViewById(R.id.btn_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new FinishClickListener(this));
        TextView titleText = (TextView) this.findViewById(R.id.title_name);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(this.getText(R.string.fp_mgr_title));
	}
    
    @Override
    protected RadioOption[] createTabs(){
    	List<RadioOption> optionList = new ArrayList<RadioOption>();
    	RadioOption option = new RadioOption(this, R.id.btn1, 0);
    	option.view = this.firstTabView;
    	optionList.add(option);
    	option = new RadioOption(this, R.id.btn2, 1);
    	option.view = this.secondTabView;
    	optionList.add(option);
    	option = new RadioOption(this, R.id.btn3, 2);
    	option.view = this.thirdTabView;
    	optionList.add(option);
    	option = new RadioOption(this, R.id.btn4, 3);
    	option.view = this.fourthTabView;
    	optionList.add(option);
        return optionList.toArray(new RadioOption[0]);
    }
    
    
    @Override
    protected float getIndicatorWidth(){
        // getDimension returns the size already converted to pixels.
        return this.getResources().getDimension(R.dimen.slidetab_width);
    }
    
    @Override
    protected int getLayoutId(){
        return R.layout.footprint_mgr_tab_item;
    }
    
    public void bindViews() {
    	// Reloads from index 0, as onCreate does for the first list; the other three lists are
    	// left as they are.
    	new FootprintLoadTask(this, 0, firstList, pageParams).execute();
    }


	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		this.setContentView(R.layout.footprint_mgr);
		app = (ZzlApp) this.getApplication();
		
		bindListeners();
		// Inflated with the application context and no parent; the first two tabs use the
		// footprint list layout with id center_detail, the last two the plain list layout with id
		// list_view.
		firstTabView = View.inflate(this.getApplicationContext(), R.layout.xlistview_footprint, null);
		firstList = (XListView) firstTabView.findViewById(R.id.center_detail);
		secondTabView = View.inflate(this.getApplicationContext(), R.layout.xlistview_footprint, null);
		secondList = (XListView) secondTabView.findViewById(R.id.center_detail);
		thirdTabView = View.inflate(this.getApplicationContext(), R.layout.xlistview, null);
		thirdList = (XListView) thirdTabView.findViewById(R.id.list_view);
		fourthTabView = View.inflate(this.getApplicationContext(), R.layout.xlistview, null);
		fourthList = (XListView) fourthTabView.findViewById(R.id.list_view);
		
		// The first list gets no item click listener; the others open a footprint when tapped.
		this.bindMineList(firstList);
		this.bindLikedList(secondList);
		this.bindMyCommentsList(thirdList);
		this.bindToMeList(fourthList);
		
		// Runs after all four views and lists are set and bound.
		this.setupTabs();
		// The four loads run side by side, each with its own controller, so paging on one tab does
		// not move another.
		new FootprintLoadTask(this, 0, firstList, pageParams).execute();
		new FootprintLikedLoadTask(this, 0, secondList, likedPageParams).execute();
		new FootprintMyCommentsLoadTask(this, 0, thirdList, myCommentsPageParams).execute();
		new FootprintMessageLoadTask(this, 0, fourthList, messagePageParams).execute();
	}

	@Override
	protected void onDestroy(){
		// Same rule as FootprintMessageActivity: the shared ImageLoader is stopped only when no
		// state save happened since the last resume.
		if (!stateSaved){
	        imageLoader.stop();
		}
		super.onDestroy();
	}
	
    @Override
    protected void onResume(){
    	super.onResume();
    	stateSaved = false;
		// Checked on every resume, so coming back while the count is nonzero switches to index 3;
		// FootprintMessageActivity resets the count to 0.
		if (app.getFootprintNotifyCount() > 0){
			this.selectTab(3);
		}
    }
    
    
    @Override
    public void onSaveInstanceState(Bundle outState){
    	super.onSaveInstanceState(outState);
    	stateSaved = true;
    }

	@Override
	protected void onStart(){
		super.onStart();
	}
}
