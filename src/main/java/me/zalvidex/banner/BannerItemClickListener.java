/*
 * Routes a tap on a banner page to a screen chosen by the item's type field, passing the item's
 * refid or text as an Intent extra under a key that differs per target. Types 1, 2 and 3 always
 * start an activity. Types 4 and 32 share the same web-page branch. Any other type does nothing.
 */
package me.zalvidex.banner;

import android.content.Intent;
import android.view.View;

import me.zalvidex.ChatActivity;
import me.zalvidex.R;
import me.zalvidex.WebViewActivity;
import me.zalvidex.footprint.FootprintImageActivity;
import me.zalvidex.tieba.TiebaDetailActivity;

import org.apache.commons.lang3.StringUtils;

class BannerItemClickListener implements View.OnClickListener {

	final BannerItemView bannerItem;

	BannerItemClickListener(BannerItemView bannerItem) {
		this.bannerItem = bannerItem;
	}

	@Override
	public void onClick(View v) {
		switch (bannerItem.item.type) {
		case 1:
			Intent detail = new Intent(bannerItem.getContext(),
					TiebaDetailActivity.class);
			detail.putExtra("TID", bannerItem.item.refid);
			bannerItem.getContext().startActivity(detail);
			break;
		case 2:
			Intent footprint = new Intent(bannerItem.getContext(),
					FootprintImageActivity.class);
			footprint.putExtra("fpid", bannerItem.item.refid);
			bannerItem.getContext().startActivity(footprint);
			break;
		case 3:
			Intent chat = new Intent(bannerItem.getContext(), ChatActivity.class);
			chat.putExtra("rid", bannerItem.item.refid);
			// The chat screen's title comes from the tab_chat string resource, not from the item.
			chat.putExtra("title", bannerItem.getContext().getString(R.string.tab_chat));
			bannerItem.getContext().startActivity(chat);
			break;
		case 4:
			if (!StringUtils.isEmpty(bannerItem.item.text)
					&& (bannerItem.item.text.startsWith("http://") || bannerItem.item.text
							.startsWith("https://"))) {
				Intent home = new Intent(bannerItem.getContext(),
						WebViewActivity.class);
				home.putExtra("URL",
						bannerItem.item.text);
				bannerItem.getContext().startActivity(home);
			}
			break;
		// Same rule as type 4: a web URL in text opens WebViewActivity, anything else is dropped.
		case 32:
			if (!StringUtils.isEmpty(bannerItem.item.text)
					&& (bannerItem.item.text.startsWith("http://") || bannerItem.item.text
							.startsWith("https://"))) {
				Intent home = new Intent(bannerItem.getContext(),
						WebViewActivity.class);
				home.putExtra("URL",
						bannerItem.item.text);
				bannerItem.getContext().startActivity(home);
			}
			break;
		}
	}
}
