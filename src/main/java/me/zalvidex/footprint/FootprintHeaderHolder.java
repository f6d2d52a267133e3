package me.zalvidex.footprint;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * Header views for the list: the top slide pager and the count text that FootprintAsyncTask fills.
 */
class FootprintHeaderHolder{
	final FootprintAdapter2 owner;
	
	FootprintHeaderHolder(FootprintAdapter2 owner){
		this.owner = owner;
	}
	
	ViewPager pager;
	TextView countText;
}
