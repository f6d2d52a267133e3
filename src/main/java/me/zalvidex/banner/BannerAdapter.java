/*
 * Feeds a ViewPager of banner pages, one BannerItemView per Ht item, all sharing one ImageLoader
 * and one set of display options. Each position's view is created once and kept in a map. When the
 * pager asks for that position again, the same view is returned and its image reloaded. When a
 * page is destroyed, only its bitmap is cleared.
 */
package me.zalvidex.banner;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.info.Ht;

public class BannerAdapter extends PagerAdapter {

	private List<Ht> items;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Views keyed by pager position; entries are never removed here, so each position builds its
	 * view and adds it to the container only once.
	 */
	private HashMap<Integer, BannerItemView> views;
	private Context context;
	private ZzlApp app;

	public BannerAdapter(Context context, List<Ht> items, ZzlApp app) {
		imageLoader = ImageLoader.getInstance();
		this.context = context;
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.transparent_background)
				.showImageForEmptyUri(R.drawable.transparent_background)
				.cacheOnDisc().cacheInMemory().build();
		// A null or empty list becomes a one-element list holding EMPTY_HT, so getCount never
		// returns 0 and the single page shows a bundled placeholder photo.
		if (null == items || items.size() == 0) {
			items = new ArrayList<Ht>();
			items.add(Ht.EMPTY_HT);
		}
		this.items = items;
		this.app = app;
		views = new HashMap<Integer, BannerItemView>();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((BannerItemView) object).clearImage();
	}

	@Override
	public void finishUpdate(View container) {}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		BannerItemView view;
		// A reused view is already a child of the container, so it is not added again; only the
		// bitmap cleared in destroyItem is fetched again.
		if (views.containsKey(position)) {
			view = views.get(position);
			view.reloadImage();
		} else {
			view = new BannerItemView(context, imageLoader, displayOptions,
					items.get(position), app);
			views.put(position, view);
			((ViewPager) container).addView(view);
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable p, ClassLoader c) {}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {}
}
