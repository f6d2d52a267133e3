/*
 * Walks a first-time user through horizontally scrolled pages with one dot per page, the current
 * page's dot disabled. If the "zzl.welcome" preference is "true" it opens the start screen and
 * finishes. Page changes go to WelcomePageChangeListener and the start button to
 * WelcomeStartClickListener, both handed this activity, and selectPage moves the disabled dot.
 */
package me.zalvidex;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.zalvidex.cpt.ImageScrollLayout;

/**
 * 欢迎导航
 * 
 */
public class WelcomeActivity extends BaseActivity {
    private ImageScrollLayout scrollLayout; // 自定义横向滚动的LinearLayout
    private LinearLayout pointLayout; // 圆点layout
    private ImageView[] pointViews; // 圆点集
    private ImageView startButton; // 开始按钮
    private int pageCount; // 总页数
    private int currentPage; // 当前第几页

    /**
     * Ignores pages outside 0 to pageCount-1 and the current page; otherwise it re-enables the old
     * dot and disables the new one. With 3 pages, moving from 0 to 2 enables dot 0 and disables
     * dot 2, while a call with 3 does nothing.
     */
    final void selectPage(final int page) {
        if (page < 0 || page > (pageCount - 1) || currentPage == page) {
            return;
        }
        pointViews[currentPage].setEnabled(true);
        pointViews[page].setEnabled(false);
        currentPage = page;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // Defaults to "false" when the preference is unset, so a first launch shows the pages.
        String isWelcome = app.getStringPref("zzl.welcome", "false");
        if (isWelcome.equals("true")) { // 判断是否显示欢迎页
            Intent startIntent = new Intent(WelcomeActivity.this, StartActivity.class);
            startActivity(startIntent);
            finish();
        }
        scrollLayout = (ImageScrollLayout) findViewById(R.id.imgScrollLayout);
        pointLayout = (LinearLayout) findViewById(R.id.pointLayout);

        // One dot per scroll page, so pointLayout needs at least as many children as scrollLayout
        // has pages.
        pageCount = scrollLayout.getChildCount();
        pointViews = new ImageView[pageCount];

        // 获取点集layout下的所有圆点，用于显示当前页
        for (int i = 0; i < pageCount; i++) {
            pointViews[i] = (ImageView) pointLayout.getChildAt(i);
            pointViews[i].setEnabled(true);
            // Each dot's tag holds its page index.
            pointViews[i].setTag(i);
        }
        currentPage = 0;
        pointViews[currentPage].setEnabled(false); // 当前页的圆点设为不可用
        // 设置页面变化的监听事件
        scrollLayout.setOnViewChangeListener(new WelcomePageChangeListener(this));
        // 按钮注册
        startButton = (ImageView) findViewById(R.id.btnStart);
        startButton.setOnClickListener(new WelcomeStartClickListener(this));
    }
}
