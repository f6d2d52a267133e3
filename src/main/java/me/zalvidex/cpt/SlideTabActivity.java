/*
 * Base activity for a strip of radio-button tabs over a ViewPager, with a horizontal scroll that
 * follows the selection. Subclasses supply the layout and the tabs. setupTabs inflates the layout
 * into the container, binds views and listeners, sets up the pager adapter and selects the first
 * tab. Radio checks and page swipes drive each other: onCheckedChanged moves the pager, and
 * TabPageChangeListener clicks the matching button only when its resId differs from checkedId.
 * Both paths use array position as page index, so tab order must match page order.
 */
package me.zalvidex.cpt;

import android.app.ActivityGroup;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;

/**
 * 带有滑动特效的标签页基类
 */
public abstract class SlideTabActivity extends ActivityGroup implements
        RadioGroup.OnCheckedChangeListener {

    // 标签选项
    protected RadioOption[] tabs;

    // 标签滑动视图
    private HorizontalScrollView scrollView;

    // 选项布局
    private RadioGroup radioGroup;

    // 页面容器
    private ViewPager pager;

    // 标签导航容器
    public RelativeLayout container;

    protected LayoutInflater inflater;

    // 已选中标签资源
    int checkedId = -1;

    // 上次选中标签偏移量
    private float indicatorOffset;

    // 分页适配器
    protected TabPagerAdapter adapter;

    /**
     * 标签页滑动初始化
     */
    public void setupTabs() {
        // Reset to -1 so that a repeated setup treats the first tab as newly selected and runs its
        // callback again.
        checkedId = -1;
        container = this.findContainer();
        // Clearing the container first lets setupTabs run again without stacking layouts.
        container.removeAllViews();
        container.addView(this.inflateLayout());
        // Tabs are created only after the layout is attached. With an empty array no views,
        // listeners or pager are set up, and selectTab then does nothing.
        this.tabs = this.createTabs();
        if (this.tabs.length > 0) {
            bindViews();
            bindListeners();
            setupPager();
            // setChecked fires onCheckedChanged, which moves the pager, runs the first tab's
            // callback and records checkedId, so the listeners must be bound before this call.
            this.tabs[0].radioButton.setChecked(true);
            pager.setCurrentItem(0);
            this.tabs[0].radioButton.performClick();
        }
    }

    /** 绑定视图 */
    private void bindViews() {
        this.radioGroup = this.findRadioGroup();
        this.scrollView = this.findScrollView();
        // Reads tabs, so createTabs must already have run; the result is the checked tab's scale,
        // or 0 when none is checked.
        this.indicatorOffset = getCheckedOffset();        
        this.pager = this.findPager();
    }

    /** 绑定监听器 */
    private void bindListeners() {
        this.radioGroup.setOnCheckedChangeListener(this);
        this.pager.setOnPageChangeListener(new TabPageChangeListener(
            SlideTabActivity.this));
    }

    /** 设置Pager */
    private void setupPager() {
        List<View> views = new ArrayList<View>();
        for (RadioOption tab : this.tabs) {
            views.add(tab.view);
        }
        this.adapter = new TabPagerAdapter(SlideTabActivity.this, views);
        this.pager.setAdapter(SlideTabActivity.this.adapter);
    }

    /**
     * 创建所有标签
     */
    protected abstract RadioOption[] createTabs();

    /**
     * 获取标签页布局
     */
    protected abstract int getLayoutId();

    /**
     * 获取指示器宽度
     */
    protected abstract float getIndicatorWidth();

    /**
     * 切换标签页
     */
    public void selectTab(int index) {
        // Indexes at or past the end are ignored; the click goes through onCheckedChanged like any
        // other selection.
        if (index < this.tabs.length) {
            RadioOption tab = this.tabs[index];
            if (tab.resId != SlideTabActivity.this.checkedId) {
                tab.radioButton.performClick();
            }
        }
    }

    /**
     * 获取RadioGroup
     */
    protected RadioGroup findRadioGroup() {
        return (RadioGroup) this.findViewById(R.id.slidetab_radio_group);
    }

    /**
     * 获取Pager
     */
    protected ViewPager findPager() {
        return (ViewPager) this.findViewById(R.id.slidetab_pager);
    }

    /**
     * 获取容器
     */
    protected RelativeLayout findContainer() {
        return (RelativeLayout) this.findViewById(R.id.slidetab_container);
    }

    /**
     * 获取HorizontalScrollView
     */
    protected HorizontalScrollView findScrollView() {
        return (HorizontalScrollView) this
            .findViewById(R.id.slidetab_horizontal_scroll);
    }

    /**
     * 加载标签页布局
     */
    protected View inflateLayout() {
        // Also stores the inflater in the shared field for subclasses.
        this.inflater = LayoutInflater.from(SlideTabActivity.this);
        View view = this.inflater.inflate(this.getLayoutId(), null);
        return view;
    }

    /**
     * 获取选中的指示器偏移量
     */
    protected float getCheckedOffset() {
        // Returns the scale of the first checked tab, which serves as the indicator's x offset.
        for (RadioOption tab : this.tabs) {
            if (tab.radioButton.isChecked()) {
                return tab.scale;
            }
        }
        return 0;
    }

    /**
     * Tab改变事件处理
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // index counts array positions up to the tab whose resId matches, which is also that tab's
        // page index.
        int index = 0;
        for (RadioOption tab : this.tabs) {
            if (tab.resId == checkedId) {
                // 切换标签页
                AnimationSet anim = new AnimationSet(true);
                TranslateAnimation trans = new TranslateAnimation(
                    this.indicatorOffset, tab.scale, 0, 0);
                anim.addAnimation(trans);
                anim.setFillBefore(false);
                anim.setFillAfter(true);
                anim.setDuration(200);
                // 更换视图
                this.pager.setCurrentItem(index);
                // 通知事件
                if (SlideTabActivity.this.checkedId != tab.resId) {
                    // The callback runs only for a tab that is newly selected and whose button is
                    // checked.
                    if (tab.radioButton.isChecked()) {
                        if (tab.callback != null) {
                            tab.callback.onSelected();
                        }
                    }
                }
                // Set after the callback, so a callback that reads checkedId still sees the
                // previous tab.
                SlideTabActivity.this.checkedId = tab.resId;
                break;
            }
            index++;
        }
        // 记录偏移量
        this.indicatorOffset = this.getCheckedOffset();
        // Scrolls to the tab before the selected one: index 3 scrolls to tabs[2].scale, and index
        // 0 stays at tabs[0]. If no resId matched, index equals tabs.length and the last tab is
        // used.
        index = index > 0 ? index - 1 : 0;
        scrollView.smoothScrollTo((int) this.tabs[index].scale, 0);
    }

}
