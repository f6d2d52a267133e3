/*
 * Main forum screen: a sliding tab host with one tab per category, each holding its own paged post
 * list, under a title bar with locate, post, menu and city-switch controls. onCreate wires the
 * title bar and binds ChatService. onResume loads categories until loaded is set, and reloads them
 * when the app's current place or locate mode has changed. createTabs and inflateLayout both walk
 * categories, so that list must be filled before tabs are built. Dialog 1 lets the user pick a
 * place from cityAdapter.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.adapter.PoiListAdapter;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.cpt.RadioOption;
import me.zalvidex.cpt.SlideTabActivity;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Poi;
import me.zalvidex.info.TiebaCategory;
import me.zalvidex.service.ChatService;

public class TiebaActivity extends SlideTabActivity {

    // 标题
    private TextView titleView;
    // 定位城市
    private Button locateCityButton;
    // "更多"按钮
    private RelativeLayout moreLayout;
    // "更多"消息提示
    private ImageView moreNotify;

    // 应用程序弹出视图
    PopupWindow popupWindow;

    // 容器状态保存标示
    private boolean stateSaved;

    /**
     * Set in onCreate from getApplication(). The notice counts, location client and current place
     * used by later methods are all read through it.
     */
    ZzlApp app = null;

    // 图片加载工具类
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    // 当前位置对象
    Poi currentPoi;
    // 定位对象类型
    int currentLocateType;

    // 栏目加载完成标示
    boolean loaded = false;

    // 所有的栏目
    List<TiebaCategory> categories = null;
    // 页面对象集合（存储栏目分页对象）
    private List<PageController> pageInfos = new ArrayList<>();

    // 聊天室列表
    public List<ChatRoom> chatRooms = null;
    // 聊天服务
    public ChatService chatService = null;
    // 绑定到服务的连接
    public ServiceConnection serviceConnection = new TiebaServiceConnection(this);

    // 定位弹出提示框
    LoadingDialog loadingDialog;
    // 城市数据
    PoiListAdapter cityAdapter;

    // 返回键处理
    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of finishing this activity, so the activity stays
        // alive underneath with its tabs and service binding.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds the "more" popup content fresh on each call. The manage label therefore reflects the
     * notice counts at that moment, and both the search and manage entries are made visible.
     */
    View createDropdownView(Context context) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the main menu from XML
        View popView = mInflater.inflate(R.layout.more_dropdown, null);
        LinearLayout llSearch = (LinearLayout) popView.findViewById(R.id.ll_search);
        llSearch.setVisibility(View.VISIBLE);

        TextView searchView = (TextView) popView.findViewById(R.id.search);
        searchView.setText(R.string.tieba_dropdown_search);

        // 点击弹出框上“搜索”按钮时的事件
        llSearch.setOnClickListener(new OpenSearchClickListener(this));

        // 显示“搜索”和“管理”两个子菜单之间的分隔线
        popView.findViewById(R.id.sparator2).setVisibility(View.VISIBLE);

        LinearLayout llMgr = (LinearLayout) popView.findViewById(R.id.ll_mgr);
        llMgr.setVisibility(View.VISIBLE);

        TextView mgrView = (TextView) popView.findViewById(R.id.mgr);
        // The label shows the sum of the post and reply notice counts when either is positive. For
        // example, 2 and 3 show 5; when both are zero the plain label is used.
        if (app.getTiebaPostNotifyCount() > 0 || app.getTiebaReplyNotifyCount() > 0) {
            String mgrName = getResources().getString(R.string.tieba_dropdown_mgr_new, app.getTiebaPostNotifyCount() + app.getTiebaReplyNotifyCount());
            mgrView.setText(mgrName);
        } else {
            mgrView.setText(R.string.tieba_dropdown_mgr);
        }
        llMgr.setOnClickListener(new OpenTiebaMgrClickListener(this));
        return popView;
    }

    // 初始化栏目列表视图
    private void initListView(XListView listView, long cid, String name, PageController pageInfo) {
        // 初始化无数据环境，如果无数据显示此内容
        listView.addEmptyView(this);
        // 设置栏目列表上拉下拉监听
        listView.setXListViewListener(new TiebaListLoadListener(this, cid, listView, pageInfo));
        // Each list gets its own load listener tied to its category id and page controller, so
        // paging in one tab does not move another tab.
        listView.setOnItemClickListener(new TiebaItemClickListener(this, listView));
    }

    // 更新“更多”消息提示
    private void bindViews() {
        // The notice dot uses the same test as the manage label in the dropdown: it is visible
        // when either the post or the reply count is above zero. It is rerun on every resume and
        // on result code 4.
        if (app.getTiebaPostNotifyCount() > 0 || app.getTiebaReplyNotifyCount() > 0) {
            moreNotify.setVisibility(View.VISIBLE);
        } else {
            moreNotify.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // Hides the left title area and shows the locate-city area before the title and buttons
        // inside it are looked up and wired.
        findViewById(R.id.title_left_container).setVisibility(View.GONE);
        findViewById(R.id.ll_locate_city).setVisibility(View.VISIBLE);

        // 地址定位
        titleView = (TextView) findViewById(R.id.title_name);
        View btnLocation = findViewById(R.id.btn_location);
        btnLocation.setVisibility(View.VISIBLE);

        // 定位按钮事件
        View.OnClickListener clickListener = new LocateClickListener(this);
        // The same listener instance serves the location button and the title text, so tapping
        // either one runs the same locate action.
        btnLocation.setOnClickListener(clickListener);
        // 标题位置点击事件
        titleView.setOnClickListener(clickListener);

        // 发帖
        View btnTiebaAdd = findViewById(R.id.btn_tieba_add);
        btnTiebaAdd.setVisibility(View.VISIBLE);
        btnTiebaAdd.setOnClickListener(new CreateTiebaClickListener(this));

        // 弹出菜单
        moreLayout = (RelativeLayout) findViewById(R.id.moreLayout);
        moreNotify = (ImageView) findViewById(R.id.more_notify);
        moreLayout.setVisibility(View.VISIBLE);
        moreLayout.setOnClickListener(new PopupShowClickListener(this));

        // 切换城市
        locateCityButton = (Button) findViewById(R.id.locate_2_city);
        locateCityButton.setVisibility(View.VISIBLE);
        locateCityButton.setOnClickListener(new ChatRoomLoadClickListener(this));
    }

    // 定位
    final void startLocating() {
        // Skips everything while the location client is already started, so repeated taps do not
        // stack loading dialogs. The dialog is cancelable, so the user can close it while waiting.
        if (!app.getLocationClient().isStarted()) {
            loadingDialog = LoadingDialog.show(this);
            loadingDialog.setMessage(getString(R.string.gps_locate_ing));
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            app.getLocationClient().start();
        }
    }

    // 刷新顶部标题位置
    final void refreshLocateTitle() {
        // Index 0 shows the place name and a switch-to-city label. Any other index shows pname and
        // a switch-to-local label, so the button always offers the other mode.
        if (app.getPoiIndex() == 0) {
            titleView.setText(app.getPoi().name);
            locateCityButton.setText(R.string.locate_2_city);
        } else {
            titleView.setText(app.getPoi().pname);
            locateCityButton.setText(R.string.locate_2_local);
        }
    }

    // 加载聊天室
    public void loadChatRooms(long pid) {
        // Hands the place id to a new PoiLocateByPidTask and returns at once; the work happens in
        // that task.
        new PoiLocateByPidTask(this, pid).execute();
    }

    @Override
    protected RadioOption[] createTabs() {
        // Builds one option per category in list order, with index advancing in step with i. Each
        // tab gets a new PageController(0, 20) appended to pageInfos and its own inflated list.
        // Its TiebaLoadAction callback shares that list and controller with the list's load
        // listener.
        List<RadioOption> options = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < categories.size(); i++) {
            // 当前分类ID
            long cid = categories.get(i).cid;
            // 当前分页对象
            PageController pageInfo = new PageController(0, 20);
            // 将分页对象加入集合
            pageInfos.add(pageInfo);

            // cid is cast to int here and again for the RadioButton id in inflateLayout. Both
            // casts keep the same low 32 bits, so the option and its button get matching ids.
            RadioOption option = new RadioOption(this, (int) cid, index);
            // 视图
            View view = View.inflate(getApplicationContext(), R.layout.xlistview_tieba, null);
            // 帖子列表
            XListView listView = (XListView) view.findViewById(R.id.list_view);
            listView.setHeaderDividersEnabled(false);
            // 数据加载和分页处理
            initListView(listView, categories.get(i).cid, categories.get(i).cname, pageInfo);
            // 保存视图
            option.view = view;
            // 视图的加载回调
            option.callback = new TiebaLoadAction(this, cid, listView, pageInfo);
            options.add(option);

            index++;
        }
        return options.toArray(new RadioOption[0]);
    }

    @Override
    protected float getIndicatorWidth() {
        return getResources().getDimension(R.dimen.slidetab_width);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.slidetab_item;
    }

    @Override
    protected View inflateLayout() {
        // Makes one radio button per category, sized from the indicator width and tab height
        // dimensions, with its id from cid and its text from cname. It walks categories in the
        // same order as createTabs, so buttons and pages line up by position.
        inflater = LayoutInflater.from(this);
        RadioGroup group = (RadioGroup) inflater.inflate(R.layout.slidetab_items, null);
        RadioButton[] buttons = new RadioButton[categories.size()];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = (RadioButton) inflater.inflate(R.layout.slidetab_item, null);
            buttons[i].setWidth((int) getIndicatorWidth());
            buttons[i].setHeight((int) getResources().getDimension(R.dimen.slidetab_height));
            buttons[i].setId((int) categories.get(i).cid);
            buttons[i].setText(categories.get(i).cname);
            group.addView(buttons[i]);
        }
        return group;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 rebuilds all tabs and code 4 only refreshes the notice dot; any other code
        // does nothing here.
        if (resultCode == 1) {
            setupTabs();
        }

        else if (resultCode == 4) {
            bindViews();
        }
    }

    // GPS定位弹出框
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1 is built here: a BaseDialog with a title, a simple list area and a single
        // retry button. Any other id is passed to the superclass. The list gets its adapter later,
        // in onPrepareDialog.
        Dialog dialog = null;
        switch (id) {
            case 1:
                dialog = new BaseDialog(this);

                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(R.layout.common_dialog_generic);

                LinearLayout layoutContent = (LinearLayout) dialog
                        .findViewById(R.id.dialog_layout_content);

                TextView titleView = (TextView) dialog.findViewById(R.id.dialog_tv_title);
                titleView.setText(getResources().getString(R.string.locate_title));
                // Empties the generic content area before adding the simple list layout;
                // onPrepareDialog looks up that layout's list_view.
                layoutContent.removeAllViews();
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                layoutContent.addView(layoutInflater.inflate(R.layout.include_dialog_simplelist,
                        null));

                LinearLayout buttonContent = (LinearLayout) dialog
                        .findViewById(R.id.dialog_layout_button);
                buttonContent.setVisibility(View.VISIBLE);

                Button retryButton = (Button) dialog.findViewById(R.id.dilaog_button1);
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setText(R.string.locate_retry);
                retryButton.setTextColor(getResources().getColor(R.color.dialog_text_submit));
                retryButton.setBackgroundResource(R.drawable.btn_dialog_submit);

                // 对话框上重试监听事件
                retryButton.setOnClickListener(new TiebaDialogClickListener(this, dialog));
                break;
            default:
                break;
        }

        if (dialog == null) {
            return super.onCreateDialog(id);
        }

        return dialog;
    }

    // 显示定位对话框
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Managed dialogs are created once but prepared before every showing. Setting the adapter
        // and item listener here means each showing uses the current cityAdapter.
        switch (id) {
            case 1:
                ListView listview = (ListView) dialog.findViewById(R.id.list_view);
                // 形成ListView适配器
                listview.setAdapter(cityAdapter);
                listview.setOnItemClickListener(new PoiItemClickListener(this, dialog));
                break;
            default:
                break;
        }
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tieba);

        // Assigned before anything else reads app; bindListeners and all later lifecycle callbacks
        // depend on it.
        app = (ZzlApp) getApplication();
        bindListeners();

        // Binds through the application context, so the binding is not tied to this activity's
        // context. BIND_AUTO_CREATE starts ChatService if it is not running. onDestroy unbinds the
        // same connection object.
        getApplicationContext().bindService(new Intent(this, ChatService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    // 容器状态保存
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag tells onDestroy the activity is being torn down for recreation; onResume clears
        // it.
        stateSaved = true;
    }

    @Override
    protected void onDestroy() {
        // The shared ImageLoader is stopped only on a real teardown. When state was saved for
        // recreation, image loading is left running.
        if (!stateSaved) {
            imageLoader.stop();
        }
        // Pairs with the bindService call in onCreate and uses the same connection and the same
        // application context.
        getApplicationContext().unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the recreation flag, because a visible activity is no longer waiting to be
        // recreated.
        stateSaved = false;

        bindViews();

        // 加载栏目
        if (!loaded) {
            new TiebaCategoryLoadTask(this).execute();
        }

        // 定位回调
        if (currentPoi != null) {
            // Reloads only when the place id or the locate index differs from what was last
            // applied. For example, moving from index 0 to 1 for the same place still reloads. Old
            // tab views are cleared from container before the new category load.
            if (currentPoi.pid != app.getPoi().pid || currentLocateType != app.getPoiIndex()) {
                // 地址和定位方式发生了变化（才做切换）
                currentPoi = app.getPoi();
                currentLocateType = app.getPoiIndex();
                // 更新标题
                refreshLocateTitle();
                // 变更栏目
                if (container != null) {
                    container.removeAllViews();
                }
                new TiebaCategoryLoadTask(this).execute();
            }
        } else {
            // The first time a place is known, it is recorded and the title is set without an
            // extra category load, since the loaded check above already covers the first load.
            if (app.getPoi() != null) {
                currentPoi = app.getPoi();
                currentLocateType = app.getPoiIndex();
                refreshLocateTitle();
            }
        }
    }
}
