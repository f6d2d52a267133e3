/*
 * Serves a fixed list of tab page views to a ViewPager. The same View objects are added and
 * removed, and each view serves as its own page key.
 */
package me.zalvidex.cpt;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 页面数据适配器
 */
public class TabPagerAdapter extends PagerAdapter {

    final SlideTabActivity activity;

    private List<View> views;

    TabPagerAdapter(SlideTabActivity activity, List<View> views) {
        this.activity = activity;
        this.views = views;
    }

    // 页面数量
    @Override
    public int getCount() {
        return this.views.size();
    }

    // 添加页面
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.views.get(position));
        // Returning the view itself is what lets the identity check in isViewFromObject match.
        return this.views.get(position);
    }

    // 移除页面
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.views.get(position));
    }

    // 判断视图是否对应该对象
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

}
