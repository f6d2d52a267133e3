/*
 * Callback with no arguments, run when a tab is selected.
 */
package me.zalvidex.cpt;

/**
 * 切换标签事件
 */
public interface OnTabSelectListener {

    void onSelected();
}
