/*
 * Screen for writing a reply to a post. It reads the post and reply targets from the intent and
 * offers a text box with a live length counter. It also has an emoji panel that switches between
 * zero height and 200 dp in place of the keyboard. onCreate finds the input views first, because
 * the title bar, listeners and emoji pager all use contentEdit or the buttons. Back is intercepted
 * once with a warning toast.
 */
package me.zalvidex.tieba;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.zalvidex.BaseActivity;
import me.zalvidex.R;
import me.zalvidex.api.JsonUtil;
import me.zalvidex.chat.EmojiPagerAdapter;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.Tieba;

public class TiebaCommentCreateActivity extends BaseActivity {

    // 图片加载工具类
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    // 文字输入按钮
    private ImageButton textButton;

    // 表情布局视图
    private LinearLayout emojiLayout;

    // 删除按钮
    private ImageView deleteButton;

    // 返回键按1次
    private boolean backPressed = false;

    LoadingDialog submitDialog;

    // 表情按钮
    ImageView faceButton;

    // 回复输入
    EditText contentEdit;
    TextView lenText;

    Tieba tieba;
    long ptcid;
    long beuid;
    String content;

    // 输入法
    InputMethodManager inputManager;

    // 表情选择页面
    ViewPager emojiPager;
    private RadioGroup emojiTabGroup;
    RadioButton[] emojiTabs = new RadioButton[2];
    private int emojiHeight;

    boolean submitting = false;

    final void toggleEmojiPanel(boolean show) {
        // Acts only on a change of state, judged by the panel's current height: closing a
        // zero-height panel or opening an already open one does nothing. The face and text buttons
        // swap so only one is shown. requestLayout applies the new height.
        if (!show && emojiLayout.getHeight() > 0) {
            // 关闭表情
            faceButton.setVisibility(View.VISIBLE);
            textButton.setVisibility(View.GONE);
            emojiLayout.getLayoutParams().height = 0;

            emojiLayout.invalidate();
            emojiLayout.requestLayout();
        }
        else if (show && emojiLayout.getHeight() == 0) {
            // 打开表情
            faceButton.setVisibility(View.GONE);
            textButton.setVisibility(View.VISIBLE);

            emojiLayout.getLayoutParams().height = emojiHeight;

            emojiLayout.invalidate();
            emojiLayout.requestLayout();
        }
    }

    // 获取参数
    private void readIntent() {
        // 获取意图
        Bundle extras = getIntent().getExtras();
        // 检查参数是否为空
        String tiebaJson = extras.getString("TIEBA");
        // An empty or missing TIEBA string leaves tieba null instead of reaching the parser. If
        // PTCID or BEUID is absent, Bundle.getLong returns 0.
        if (!TextUtils.isEmpty(tiebaJson)) {
            tieba = JsonUtil.fromJson(tiebaJson, Tieba.class);
        }
        // 当前评论对象
        ptcid = extras.getLong("PTCID");
        // 回复的目标用户
        beuid = extras.getLong("BEUID");
    }

    // 标题栏
    private void initTitleBar() {
        this.setTitleRes(R.string.tieba_comment_add_title);

        View btnTiebaBack = this.findViewById(R.id.btn_back);
        btnTiebaBack.setVisibility(View.VISIBLE);
        btnTiebaBack.setOnClickListener(new CloseCommentActivityListener(this));

        TextView btnAdd = (TextView) this.findViewById(R.id.btn_ok);
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(new SubmitCommentClickListener(this));
    }

    // 绑定视图变量
    private void initInputViews() {
        textButton = (ImageButton) this.findViewById(R.id.act_text);
        textButton.setOnClickListener(new ShowCommentKeyboardListener(this));
        faceButton = (ImageView) this.findViewById(R.id.act_phiz);
        faceButton.setOnClickListener(new HideCommentKeyboardListener(this));

        contentEdit = (EditText) this.findViewById(R.id.text);
        lenText = (TextView) this.findViewById(R.id.text_len);
    }

    // 绑定监听
    private void initListeners() {
        emojiLayout = (LinearLayout) findViewById(R.id.emoji_layout);

        // Converts 200 dp to pixels for this screen's density; for example, a density of 2.0 gives
        // 400 px. toggleEmojiPanel uses this as the open height.
        emojiHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                200.0F, getResources().getDisplayMetrics());

        // 记录长度
        contentEdit.addTextChangedListener(new CommentLengthWatcher(this));

        inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏键盘
        inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);

        // 监听contentEdit触摸
        contentEdit.setOnTouchListener(new CommentInputTouchListener(this));
    }

    // 初始化表情面板
    private void initEmojiPager() {
        emojiPager = (ViewPager) this.findViewById(R.id.slidetab_pager);
        emojiPager.setAdapter(new EmojiPagerAdapter(this, contentEdit));

        emojiTabGroup = (RadioGroup) this.findViewById(R.id.slidetab_radio_group);

        // Fills the two-slot emojiTabs array, one tab per emoji page. The listeners set below keep
        // the checked tab and the visible page in step.
        emojiTabs[0] = (RadioButton) this.findViewById(R.id.emoji1);
        emojiTabs[1] = (RadioButton) this.findViewById(R.id.emoji2);

        // emoji删除按钮
        deleteButton = (ImageView) findViewById(R.id.btn_del);
        deleteButton.setOnClickListener(new CommentClearClickListener(this));

        // 选项卡选中时间，与页面显示关联，实现选项卡页面显示联动
        emojiTabGroup.setOnCheckedChangeListener(new CommentTabCheckedListener(this)
        );
        // 页面切换事件，与选项卡显示关联，实现页面显示与选项卡显示的联动
        emojiPager.setOnPageChangeListener(new CommentTabPageListener(this));

        // Starts on page 0 with the first tab checked, so the tab and page agree before any user
        // action.
        emojiPager.setCurrentItem(0);
        emojiTabs[0].setChecked(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tieba_add_comment);

        initInputViews();

        readIntent();

        initTitleBar();

        initListeners();

        initEmojiPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press only shows a toast and is consumed. backPressed is only ever set to
        // true in this class, so every later Back press goes to the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !this.backPressed) {
            Toast.makeText(this, R.string.tieba_comment_add_back, Toast.LENGTH_SHORT).show();
            this.backPressed = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
