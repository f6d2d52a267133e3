/*
 * Callback that receives a new integer index.
 */
package me.zalvidex.cpt;

/**
 * index改变事件接口
 */
public interface OnIndexChangedListener {

    void onIndexChanged(int index);

}
