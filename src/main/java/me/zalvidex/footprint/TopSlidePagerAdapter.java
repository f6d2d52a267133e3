/*
 * Supplies slideshow pages to a ViewPager, one TopSlideItemView per Ft item. Views are cached by
 * position and added to the container only once. When a page is destroyed its bitmap is cleared
 * but the view stays attached, and when the page returns the cached view reloads its image. A null
 * or empty list is replaced by a single placeholder item.
 */
package me.zalvidex.footprint;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.info.Ft;

public class TopSlidePagerAdapter extends PagerAdapter {

	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private List<Ft> items;
	/**
	 * Created pages, keyed by position; entries are never removed.
	 */
	private HashMap<Integer, TopSlideItemView> views;
	private ZzlApp app;
	
	public TopSlidePagerAdapter(Context context, List<Ft> items,
			ZzlApp app) {
		this.context = context;
		this.app = app;
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.transparent_background)
				.showImageForEmptyUri(R.drawable.transparent_background)
				.cacheOnDisc()
				.cacheInMemory()
				.build();
		// With no items the pager still has one page, the EMPTY_FT placeholder, so getCount is at
		// least 1.
		if (items == null || items.size() == 0) {
			items = new ArrayList<Ft>();
			items.add(Ft.EMPTY_FT);
		}
		this.items = items;
		views = new HashMap<Integer, TopSlideItemView>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key object, so comparing identities
		// is enough.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		TopSlideItemView view;
		// A cached page is already a child of the container, so it is not added again; only its
		// image is reloaded.
		if (views.containsKey(position)) {
			view = views.get(position);
			view.refreshImage();
		} else {
			view = new TopSlideItemView(context, imageLoader, options,
					items.get(position), app);
			views.put(position, view);
			((ViewPager) container).addView(view);
		}
		return view;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		TopSlideItemView view = (TopSlideItemView) object;
		// The view is not removed from the container, which matches instantiateItem adding nothing
		// for cached positions.
		view.clearImage();
	}
	
	@Override
	public void finishUpdate(View container) {
		
	}

}
