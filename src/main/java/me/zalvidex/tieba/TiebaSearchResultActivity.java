/*
 * Shows search results for the name passed in the intent under three sliding tabs, each with its
 * own XListView and PageController. onCreate reads searchName, sets the title with the keyword
 * highlighted, inflates the three tab views, binds each list with mode 1, 2 or 3, and calls
 * setupTabs last. createTabs pairs each tab view with its own refresh listener. The shared image
 * loader is stopped in onDestroy unless state was saved after the latest resume.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.cpt.RadioOption;
import me.zalvidex.cpt.SlideTabActivity;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListView;

/**
 * 贴吧搜索结果页
 *
 */
public class TiebaSearchResultActivity extends SlideTabActivity {

    /**
     * Set in onCreate from getApplication; null before that.
     */
    protected ZzlApp app = null;

    /**
     * Tab content views, null until onCreate inflates them; createTabs copies them into the
     * options.
     */
    private View thirdTabView = null, secondTabView = null, firstTabView = null;

    XListView firstListView = null, secondListView = null, thirdListView = null;



    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * One pager per tab, each passed with its list view to bindListView so that tab keeps its own
     * paging state.
     */
    protected PageController firstPage = new PageController(0, 20),
            secondPage = new PageController(0, 20),
            thirdPage = new PageController(0, 20);

    /**
     * True from onSaveInstanceState until the next onResume; read by onDestroy.
     */
    private boolean stateSaved;

    /**
     * Keyword from the intent extra searchName, used in the title and highlighted there.
     */
    String searchName;

    /**
     * Colors every literal occurrence of keyword with text_color_light2. Pattern.quote makes
     * characters such as '.' match only themselves, so keyword "a.b" colors "a.b" but not "axb".
     * find resumes after each match, so matches never overlap: in "aaa", keyword "aa" is colored
     * once, at 0 to 2.
     */
    private SpannableStringBuilder highlightKeyword(String keyword, String srcString) {
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(srcString);

        // the keyword is matched literally
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(srcString);

        while (matcher.find()) {
            spBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_light2))
                    , matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spBuilder;
    }

    /**
     * bind listeners of a tab list view
     *
     * @param listView list view
     */
    private void bindListView(XListView listView, final int mode, PageController page) {
        listView.addEmptyView(this);
        listView.setHeaderDividersEnabled(false);
        // The page listener gets this list's mode, list and pager, so each tab loads into its own
        // list.
        listView.setXListViewListener(new SearchResultPageListener(this, mode, listView, page));
        /**
         * event listeners
         */
        listView.setOnItemClickListener(new SearchResultItemClickListener(this, listView));
    }

    private void bindViews() {

        /** back button */
        View backView = findViewById(R.id.btn_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new SearchResultCloseListener(this));

        TextView titleView = (TextView) findViewById(R.id.title_name);
        backView.setVisibility(View.VISIBLE);
        // MessageFormat puts searchName into search_title; highlightKeyword then colors the
        // inserted name and any other occurrence of it in the title.
        String title = MessageFormat.format(getResources().getString(R.string.search_title), this.searchName);
        titleView.setText(highlightKeyword(this.searchName, title));

    }

    @Override
    protected RadioOption[] createTabs() {
        List<RadioOption> options = new ArrayList<RadioOption>();

        // Each option pairs a button id and an index (0, 1 or 2) with a tab view and a callback:
        // SearchTiebaRefreshListener, then SearchPostRefreshListener, then
        // SearchUserRefreshListener.
        RadioOption option = new RadioOption(this, R.id.btn1, 0);
        option.view = firstTabView;
        option.callback = new SearchTiebaRefreshListener(this);
        options.add(option);

        option = new RadioOption(this, R.id.btn2, 1);
        option.view = secondTabView;
        option.callback = new SearchPostRefreshListener(this);
        options.add(option);

        option = new RadioOption(this, R.id.btn3, 2);
        option.view = thirdTabView;
        option.callback = new SearchUserRefreshListener(this);
        options.add(option);

        // The array keeps insertion order: first, second, third.
        return options.toArray(new RadioOption[]{});
    }

    @Override
    protected float getIndicatorWidth() {
        // getDimension returns the slidetab_width resource in pixels.
        return getResources().getDimension(R.dimen.slidetab_width);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tieba_search_tab_item;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tieba_search);
        app = (ZzlApp) getApplication();

        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        bundle = intent.getExtras();

        // searchName is read with no check, so the intent must carry extras.
        this.searchName = bundle.getString("searchName");

        bindViews();

        // Inflated without a parent, from the same layout for all three tabs; each view's
        // list_view child becomes that tab's list.
        thirdTabView = View.inflate(this.getApplicationContext(), R.layout.xlistview_tieba, null);
        this.thirdListView = (XListView) thirdTabView.findViewById(R.id.list_view);

        secondTabView = View.inflate(this.getApplicationContext(), R.layout.xlistview_tieba, null);
        this.secondListView = (XListView) secondTabView.findViewById(R.id.list_view);

        firstTabView = View.inflate(this.getApplicationContext(), R.layout.xlistview_tieba, null);
        this.firstListView = (XListView) firstTabView.findViewById(R.id.list_view);

        // Mode per list: firstListView 1, secondListView 2, thirdListView 3.
        bindListView(this.thirdListView, 3, this.thirdPage);
        bindListView(this.secondListView, 2, this.secondPage);
        bindListView(this.firstListView, 1, this.firstPage);

        // Called last, once all three tab views exist and their lists are bound.
        setupTabs();
    }

    @Override
    protected void onDestroy() {
        // The shared loader is stopped only if onSaveInstanceState has not run since the last
        // resume.
        if (!this.stateSaved) {
            // ImageLoader.getInstance returns a shared instance, so stopping it affects loads
            // started outside this screen too.
            this.imageLoader.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.stateSaved = true;

    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
