package me.zalvidex.cpt.imageView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One ImageView page per URL. The listener is told whenever the primary (current) page changes,
 * including the first page shown.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final String[] urls;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;
    private OnPageSelectedListener listener;
    private int primaryPosition = -1;

    public ImagePagerAdapter(Context context, String[] urls, ImageLoader imageLoader,
                             DisplayImageOptions options) {
        this.context = context;
        this.urls = urls;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageLoader.displayImage(urls[position], imageView, options);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this on every layout pass, so only a changed position is reported.
        if (position != primaryPosition) {
            primaryPosition = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }
}
