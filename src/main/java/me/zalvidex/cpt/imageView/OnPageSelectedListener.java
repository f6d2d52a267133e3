/*
 * ImagePagerAdapter calls it once per change of current page.
 */
package me.zalvidex.cpt.imageView;

/**
 * Told of the position of the page that becomes the current one.
 */
public interface OnPageSelectedListener {

    void onPageSelected(int position);

}
