/*
 * Subclasses ViewPager without changing its behavior, and provides both the code constructor and
 * the XML inflation constructor so it can be used in layouts.
 */
package me.zalvidex.cpt.imageView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager for full-screen images.
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
