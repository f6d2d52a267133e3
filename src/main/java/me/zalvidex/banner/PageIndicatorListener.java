/*
 * Keeps the banner's dot row in step with the ViewPager. On each page selection, the dot at that
 * position is marked selected and every other dot is cleared. This relies on one dot per page, as
 * HomeAdapter builds them; scroll callbacks do nothing.
 */
package me.zalvidex.banner;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	final HomeAdapter owner;

	private final ImageView[] indicators;

	PageIndicatorListener(HomeAdapter owner, ImageView[] indicators) {
		this.owner = owner;
		this.indicators = indicators;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int index = 0; index < indicators.length; index++) {
			if (position != index) {
				indicators[index].setSelected(false);
			} else {
				indicators[index].setSelected(true);
			}
		}

	}
}
