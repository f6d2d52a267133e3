package me.zalvidex.footprint;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * Header views for the list: the top slide pager and the count text that FootprintHomeTask fills.
 */
class FootprintHeaderHolder{
	final FootprintFeedAdapter owner;
	
	FootprintHeaderHolder(FootprintFeedAdapter owner){
		this.owner = owner;
	}
	
	ViewPager pager;
	TextView countText;
}
