/*
 * Base adapter over a list of one item type, which the loading tasks create on a first load or
 * refresh and extend on load more.
 */
package me.zalvidex.cpt.xlist;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataAdapter<T> extends BaseAdapter {
    public android.content.Context context = null;
    public ImageLoader imageLoader;
    protected DisplayImageOptions displayOptions;
    public List<T> items = new ArrayList<T>();

    public ListDataAdapter(android.content.Context context, ImageLoader imageLoader, List<T> items) {
        // The given list replaces the default one and is used directly, so additions also change
        // the caller's list; initViews runs before any subclass field initialisers.
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
        this.initViews();
    }

    public abstract void initViews();

    public void addItems(List<T> items) {
        this.items.addAll(items);
    }

    public void addItemsChecked(List<T> items, boolean checkDuplicates) {
        if (items == null) return;

        // Duplicates are found by equals; an item repeated within the batch is added once, as its
        // first copy is already present.
        if (checkDuplicates) {
            for(T item : items) {
                if (! this.items.contains(item)) {
                    this.items.add(item);
                }
            }
        }
        else {
            this.items.addAll(items);
        }
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }
}
