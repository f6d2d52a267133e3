/*
 * Three-tab management screen built on SlideTabActivity, where each tab holds its own XListView
 * and PageController and has its own refresh, item-click and loader classes. onCreate loads
 * labels, wires the back button and title, inflates the three list views and wires them, and calls
 * setupTabs only after all of that. createTabs gives each tab its view and loader callback.
 * onResume switches to the posts or replies tab when the application reports pending
 * notifications, and clears that count.
 */
package me.zalvidex.tieba;

import android.os.Bundle;
import android.view.View;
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

public class TiebaMgrActivity extends SlideTabActivity {
	// 上下文
	protected ZzlApp app = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private View tieTabView = null, commentTabView = null, thirdTabView = null;
	protected boolean savedState;
	XListView tieList = null, commentList = null, thirdList = null;
	/**
	 * Each list pages independently through its own controller.
	 */
	protected PageController tieParams = new PageController(0, 20);
	protected PageController commentParams = new PageController(0, 20);
	protected PageController thirdParams = new PageController(0, 20);
	protected PageController likeParams = new PageController(0, 20);
	String tieViewLabel, tieDeleteLabel, commentViewLabel, commentDeleteLabel;

	/**
	 * The three init methods do the same setup and differ only in the listener classes they
	 * attach.
	 */
	private void initTieList(XListView listView, PageController controller) {
		listView.addEmptyView(this);
		listView.setHeaderDividersEnabled(false);
		listView.setXListViewListener(new TiebaMgrFirstListListener(this, listView, controller));
		// 评论事件,查看评论回复,删除
		listView.setOnItemClickListener(new TiebaMgrItemDialogListener(this, listView));
	}

	private void initCommentList(XListView listView, PageController controller) {
		listView.addEmptyView(this);
		listView.setHeaderDividersEnabled(false);
		listView.setXListViewListener(new TiebaMgrSecondListListener(this, listView,controller));
		// 动态评论,删除和回复:评论事件
		listView.setOnItemClickListener(new TiebaMgrCommentItemClickListener(this, listView));
	}

	private void initThirdList(XListView listView, PageController controller) {
		listView.addEmptyView(this);
		listView.setHeaderDividersEnabled(false);
		listView.setXListViewListener(new TiebaMgrPageListener(this, listView, controller));
		// 收到赞,删除
		listView.setOnItemClickListener(new TiebaMgrItemClickListener(this, listView));
	}

	private void bindViews() {
		tieViewLabel = getString(R.string.tieba_mgr_act_tie_view);
		tieDeleteLabel = getString(R.string.tieba_mgr_act_tie_del);
		commentViewLabel = getString(R.string.tieba_mgr_act_cmt_view);
		commentDeleteLabel = getString(R.string.tieba_mgr_act_cmt_del);
	}

	private void bindListeners() {
		// 添加返回按钮事件
		View backView = findViewById(R.id.btn_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new TiebaMgrBackClickListener(this));

		// 设置标题
		TextView labelView = (TextView) this.findViewById(R.id.title_name);
		backView.setVisibility(View.VISIBLE);
		labelView.setText(R.string.tieba_mgr_title);
	}

	@Override
	protected RadioOption[] createTabs() {
		// Each RadioOption copies the tab view field as it is when this method runs, so the views
		// must be inflated first; the indexes 0, 1 and 2 match the buttons btn1 to btn3.
		List<RadioOption> tabs = new ArrayList<RadioOption>();
		RadioOption tieTab = new RadioOption(this, R.id.btn1, 0);
		tieTab.view = tieTabView;
		tieTab.callback = new TiebaMgrFirstListLoader(this);
		tabs.add(tieTab);
		RadioOption commentTab = new RadioOption(this, R.id.btn2, 1);
		commentTab.view = commentTabView;
		commentTab.callback = new TiebaMgrSecondListLoader(this);
		tabs.add(commentTab);
		RadioOption thirdTab = new RadioOption(this, R.id.btn3, 2);
		thirdTab.view = thirdTabView;
		thirdTab.callback = new TiebaMgrThirdListLoader(this);
		tabs.add(thirdTab);
		return tabs.toArray(new RadioOption[0]);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tieba_mgr_tab_item;
	}

	@Override
	protected float getIndicatorWidth() {
		// getDimension returns the resource value already converted to pixels.
		return getResources().getDimension(R.dimen.slidetab_width);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tieba_mgr);
		app = (ZzlApp) this.getApplication();

		new Bundle();
		getIntent().getExtras();
		// 绑定按钮和标签
		bindViews();
		// 绑定顶层按钮事件
		bindListeners();
		// Each tab inflates its own copy of the same list layout, so the three XListViews are
		// separate instances sharing one id; all of this happens after setContentView and before
		// setupTabs.
		tieTabView = View.inflate(getApplicationContext(), R.layout.xlistview_tieba, null);
		tieList = (XListView) tieTabView.findViewById(R.id.list_view);
		commentTabView = View.inflate(getApplicationContext(), R.layout.xlistview_tieba, null);
		commentList = (XListView) commentTabView.findViewById(R.id.list_view);
		thirdTabView = View.inflate(getApplicationContext(), R.layout.xlistview_tieba, null);
		thirdList = (XListView) thirdTabView.findViewById(R.id.list_view);
		// 设置列表控件,指定适配器和列表控件后设定点击事件
		initTieList(tieList, tieParams);
		initCommentList(commentList, commentParams);
		initThirdList(thirdList, thirdParams);
		// 初始化选项卡
		this.setupTabs();
	}

	@Override
	protected void onDestroy() {
		// savedState is set by onSaveInstanceState and cleared by onResume. The shared
		// ImageLoader is stopped only when no state was saved since the last resume.
		if (!savedState) {
			imageLoader.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		savedState = false;
		// 返回时滚到指定位置
		if (app.getTiebaPostNotifyCount() > 0) {
			// Post notifications take priority over replies: if both counts are above zero, tab 0
			// opens and only the post count resets, which leaves the reply count for the next
			// resume.
			this.selectTab(0);
			app.setTiebaPostNotifyCount(0);
		} else if (app.getTiebaReplyNotifyCount() > 0) {
			this.selectTab(1);
			app.setTiebaReplyNotifyCount(0);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		savedState = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
